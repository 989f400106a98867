// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The device's biometric sensors. Out of the box there is no hardware and nothing is enrolled;
 * only a test's own call to the hooks below changes that.
 */
public final class BiometricSensorForTest {

    private static final Set<BiometricType> enrolled = EnumSet.noneOf(BiometricType.class);
    private static boolean lockedOut;
    private static Boolean nextAnswer;

    private BiometricSensorForTest() {
    }

    /** Test hook: gives the device hardware for the type and enrolls a biometric for it. */
    public static synchronized void enroll(BiometricType type) {
        if (type == null || type == BiometricType.BIOMETRIC_ANY) {
            throw new IllegalArgumentException("Enroll a concrete biometric type, not " + type);
        }
        enrolled.add(type);
    }

    /** Test hook: a locked-out sensor refuses to authenticate until unlocked. */
    public static synchronized void setLockedOut(boolean locked) {
        lockedOut = locked;
    }

    /** Test hook: what the next authentication answers; afterwards it succeeds again. */
    public static synchronized void answerNextWith(boolean success) {
        nextAnswer = success;
    }

    /** Test hook: back to no hardware, nothing enrolled, not locked, success by default. */
    public static synchronized void reset() {
        enrolled.clear();
        lockedOut = false;
        nextAnswer = null;
    }

    static synchronized boolean hasHardware(BiometricType type) {
        return isEnrolled(type);
    }

    static synchronized boolean isEnrolled(BiometricType type) {
        return type == BiometricType.BIOMETRIC_ANY ? !enrolled.isEmpty() : enrolled.contains(type);
    }

    static synchronized boolean isLockedOut() {
        return lockedOut;
    }

    static synchronized Set<BiometricType> enrolledTypes() {
        return EnumSet.copyOf(enrolled);
    }

    /** Takes the answer set for the next authentication, true when none was set. */
    static synchronized boolean takeNextAnswer() {
        boolean answer = nextAnswer == null || nextAnswer;
        nextAnswer = null;
        return answer;
    }
}
