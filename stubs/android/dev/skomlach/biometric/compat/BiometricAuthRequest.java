// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

/**
 * Which API, biometric type and confirmation an authentication asks for.
 */
public class BiometricAuthRequest {

    private final BiometricApi api;
    private final BiometricType type;
    private final BiometricConfirmation confirmation;

    public BiometricAuthRequest(BiometricApi api, BiometricType type, BiometricConfirmation confirmation) {
        this.api = api;
        this.type = type;
        this.confirmation = confirmation;
    }

    public BiometricApi getApi() {
        return api;
    }

    public BiometricType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BiometricAuthRequest(api=" + api + ", type=" + type + ", confirmation=" + confirmation + ")";
    }
}
