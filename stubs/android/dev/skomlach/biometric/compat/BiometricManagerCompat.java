// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * Answers what the device's biometric sensors can do for a request.
 */
public final class BiometricManagerCompat {

    private BiometricManagerCompat() {
    }

    public static boolean isHardwareDetected(BiometricAuthRequest request) {
        return BiometricSensorForTest.hasHardware(request.getType());
    }

    public static boolean hasEnrolled(BiometricAuthRequest request) {
        return BiometricSensorForTest.isEnrolled(request.getType());
    }

    public static boolean isBiometricReady(BiometricAuthRequest request) {
        return isHardwareDetected(request) && hasEnrolled(request) && !isLockOut(request);
    }

    /** A lockout, temporary or permanent, is not modelled. */
    public static boolean isLockOut(BiometricAuthRequest request) {
        return false;
    }

    public static boolean isBiometricSensorPermanentlyLocked(BiometricAuthRequest request) {
        return false;
    }

    public static boolean isBiometricEnrollChanged(BiometricAuthRequest request) {
        return false;
    }

    /** Opens the system security settings, where biometrics are enrolled. */
    public static boolean openSettings(Activity activity, BiometricAuthRequest request) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
