// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

/**
 * One biometric type that confirmed the user.
 */
public class AuthenticationResult {

    private final BiometricType confirmed;

    public AuthenticationResult(BiometricType confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public String toString() {
        return "AuthenticationResult(confirmed=" + confirmed + ")";
    }
}
