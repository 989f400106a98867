// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A biometric authentication for one request. There is no prompt UI: the sensor answers at once,
 * on the main thread.
 */
public class BiometricPromptCompat {

    public static final Companion Companion = new Companion();

    private final BiometricAuthRequest request;

    private BiometricPromptCompat(Builder builder) {
        this.request = builder.request;
    }

    public void authenticate(AuthenticationCallback callback) {
        final BiometricType confirmed = request.getType();
        if (!BiometricSensorForTest.isEnrolled(confirmed)) {
            callback.onFailed(AuthenticationFailureReason.NO_BIOMETRICS_REGISTERED);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onUIOpened();
            Set<AuthenticationResult> results = Collections.singleton(new AuthenticationResult(confirmed));
            callback.onSucceeded(results);
            callback.onUIClosed();
        });
    }

    public static final class Companion {

        private volatile DeviceInfo deviceInfo;

        private Companion() {
        }

        /** Marks the library ready and runs onReady on the main thread. */
        public void init(Runnable onReady) {
            deviceInfo = new DeviceInfo();
            if (onReady != null) {
                new Handler(Looper.getMainLooper()).post(onReady);
            }
        }

        /** Null until init has run. */
        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public List<BiometricAuthRequest> getAvailableAuthRequests() {
            List<BiometricAuthRequest> requests = new ArrayList<>();
            for (BiometricType type : BiometricSensorForTest.enrolledTypes()) {
                requests.add(new BiometricAuthRequest(BiometricApi.AUTO, type, BiometricConfirmation.ANY));
            }
            return requests;
        }
    }

    public static class Builder {

        private final BiometricAuthRequest request;

        public Builder(BiometricAuthRequest request, FragmentActivity activity) {
            this.request = request;
        }

        public Builder setTitle(int titleRes) {
            return this;
        }

        public Builder setSubtitle(int subtitleRes) {
            return this;
        }

        public Builder setDescription(int descriptionRes) {
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return this;
        }

        public BiometricPromptCompat build() {
            return new BiometricPromptCompat(this);
        }
    }

    /** Hears how an authentication went; every method does nothing unless overridden. */
    public abstract static class AuthenticationCallback {

        public void onSucceeded(Set<AuthenticationResult> confirmed) {
        }

        public void onCanceled() {
        }

        public void onFailed(AuthenticationFailureReason reason) {
        }

        public void onUIOpened() {
        }

        public void onUIClosed() {
        }
    }
}
