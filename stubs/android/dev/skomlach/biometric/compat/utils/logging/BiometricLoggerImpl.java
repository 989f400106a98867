// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat.utils.logging;

import android.util.Log;

/**
 * Error log of the biometric support.
 */
public final class BiometricLoggerImpl {

    private static final String TAG = "BiometricLogging";

    private BiometricLoggerImpl() {
    }

    public static void e(Object... msgs) {
        StringBuilder message = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(msg);
            }
        }
        Log.e(TAG, message.toString());
    }
}
