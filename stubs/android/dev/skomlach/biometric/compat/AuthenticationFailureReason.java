// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

public enum AuthenticationFailureReason {
    NO_HARDWARE,
    NO_BIOMETRICS_REGISTERED,
    LOCKED_OUT,
    HARDWARE_UNAVAILABLE,
    AUTHENTICATION_FAILED,
    TIMEOUT,
    UNKNOWN
}
