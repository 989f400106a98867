// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The device's biometric sensors. Out of the box there is no hardware and nothing is enrolled;
 * only a test's own call to the hooks below changes that.
 */
public final class BiometricSensorForTest {

    private static final Set<BiometricType> enrolled = EnumSet.noneOf(BiometricType.class);

    private BiometricSensorForTest() {
    }

    /** Test hook: gives the device hardware for the type and enrolls a biometric for it. */
    public static synchronized void enroll(BiometricType type) {
        enrolled.add(type);
    }

    /** Test hook: back to no hardware and nothing enrolled. */
    public static synchronized void reset() {
        enrolled.clear();
    }

    static synchronized boolean hasHardware(BiometricType type) {
        return isEnrolled(type);
    }

    static synchronized boolean isEnrolled(BiometricType type) {
        return enrolled.contains(type);
    }

    static synchronized Set<BiometricType> enrolledTypes() {
        return EnumSet.copyOf(enrolled);
    }
}
