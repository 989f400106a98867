// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

public enum BiometricType {
    BIOMETRIC_ANY,
    BIOMETRIC_FINGERPRINT,
    BIOMETRIC_FACE,
    BIOMETRIC_IRIS
}
