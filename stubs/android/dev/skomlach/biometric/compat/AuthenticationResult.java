// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

import java.util.Objects;

/**
 * One biometric type that confirmed the user.
 */
public class AuthenticationResult {

    private final BiometricType confirmed;

    public AuthenticationResult(BiometricType confirmed) {
        this.confirmed = confirmed;
    }

    public BiometricType getConfirmed() {
        return confirmed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AuthenticationResult && ((AuthenticationResult) other).confirmed == confirmed;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(confirmed);
    }

    @Override
    public String toString() {
        return "AuthenticationResult(confirmed=" + confirmed + ")";
    }
}
