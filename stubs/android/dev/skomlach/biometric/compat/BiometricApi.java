// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

public enum BiometricApi {
    AUTO,
    LEGACY_API,
    BIOMETRIC_API
}
