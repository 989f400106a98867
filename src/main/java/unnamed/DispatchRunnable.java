package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.widget.ContentLoadingProgressBar;

import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.ui.LoginActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.BiometricType;
import dev.skomlach.biometric.compat.utils.activityView.IconStateHelper;
import dev.skomlach.biometric.compat.utils.activityView.WindowBackgroundBlurring;
import dev.skomlach.biometric.compat.utils.activityView.WindowForegroundBlurring;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;

public final class DispatchRunnable implements Runnable {
    // selects which action is run on the target
    public final int kind;
	public final Object target;

    @Override
    public final void run() {
		switch (this.kind) {
			case 0:
				androidx.biometric.h biometricHelper = (androidx.biometric.h) this.target;
				int promptFlag = androidx.biometric.e.t;
				biometricHelper.x = false;
				return;
			case 1:
				((DeferredAction) this.target).perform();
				return;
			case 2:
				RegisteredItem item = (RegisteredItem) this.target;
				ItemRegistry.items.remove(item);
				return;
			case 3:
				((androidx.camera.core.p) this.target).d();
				return;
			case 4:
				ResourceReleaser.release(((ResourceOwner.Entry) this.target).resource);
				return;
			case 5:
				FutureAdapter.Resolver resolver = (FutureAdapter.Resolver) this.target;
				resolver.resolve(null);
				return;
			case 6:
				ExecutorService mCameraExecutor = (ExecutorService) this.target;
				androidx.camera.core.h.f captureDefaults = androidx.camera.core.h.E;
				mCameraExecutor.shutdown();
				return;
			case 7:
				Future mCameraTask = (CancellableFuture) this.target;
				androidx.camera.core.h.f taskDefaults = androidx.camera.core.h.E;
				mCameraTask.cancel(true);
				return;
			case 8:
				HandlerThread handlerThread = (HandlerThread) this.target;
				handlerThread.quitSafely();
				return;
			case 9:
				ReaderResources resources = (ReaderResources) this.target;
				synchronized(resources.lock) {
					if (!resources.closed) {
						resources.reader.close();
						resources.surface.release();
						resources.closeListener.onClosed();
						resources.closed = true;
					}

					return;
				}
			case 11:
				androidx.camera.view.d viewImpl = (androidx.camera.view.d) this.target;
				androidx.camera.view.c.a surfaceReleaseFuture = viewImpl.g;
				if (surfaceReleaseFuture != null) {
					((SurfaceReleaseCallback) surfaceReleaseFuture).onReleased();
					viewImpl.g = null;
				}

				return;
			case 12:
				Carousel carousel = (Carousel) this.target;
				carousel.H.setTransitionDuration(carousel.U);
				if (carousel.T < carousel.G) {
					carousel.H.M(carousel.M, carousel.U);
				} else {
					carousel.H.M(carousel.N, carousel.U);
				}

				return;
			case 13:
				Activity activity = (Activity) this.target;
				int counter = ActivityCompatSupport.counter;
				if (!activity.isFinishing()) {
					Class<?> threadClass = ActivityRecreateHelper.activityThreadClass;
					boolean success = false;

					if (Build.VERSION.SDK_INT >= 28) {
						activity.recreate();
						success = true;
					} else if ((!ActivityRecreateHelper.needsRelaunchCall() || ActivityRecreateHelper.relaunchMethod != null)
							&& (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)) {
						try {
							Object mActivityThread = ActivityRecreateHelper.activityThreadField.get(activity);
							if (mActivityThread != null) {
								Object mInstrumentation = ActivityRecreateHelper.instrumentationField.get(activity);
								if (mInstrumentation != null) {
									Application application = activity.getApplication();
									ActivityRecreateHelper.LifecycleCheckCallbacks callbacks = new ActivityRecreateHelper.LifecycleCheckCallbacks(activity);
									application.registerActivityLifecycleCallbacks(callbacks);
									Handler mainHandler = ActivityRecreateHelper.mainHandler;
									mainHandler.post(new TokenAssignRunnable(callbacks, mActivityThread));

									try {
										if (ActivityRecreateHelper.needsRelaunchCall()) {
											Method execStartActivity = ActivityRecreateHelper.relaunchMethod;
											Object[] callArgs = new Object[]{mActivityThread, null, null, 0, false, null, null, false, false};
											execStartActivity.invoke(mInstrumentation, callArgs);
										} else {
											activity.recreate();
										}
									} finally {
										mainHandler.post(new UnregisterCallbacksRunnable(application, callbacks));
									}

									success = true;
								}
							}
						} catch (Throwable ignored) {
						}
					}

					// fall back to a plain recreate when the relaunch path is unavailable or failed
					if (!success) {
						activity.recreate();
					}
				}

				return;
			case 14:
				ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) this.target;
				int progressConstant = ContentLoadingProgressBar.t;
				Objects.requireNonNull(progressBar);
				System.currentTimeMillis();
				progressBar.setVisibility(0);
				return;
			case 15:
				SerialWorker worker = (SerialWorker) this.target;
				worker.queue.enqueue(new IndexedRunnable(worker, 12));
				return;
			case 16:
				LoadingDialog dialog = (LoadingDialog) this.target;
				Object lock = LoadingDialog.LOCK;
				dialog.setShowing(false);
				return;
			case 17:
				com.king.zxing.b captureActivity = (com.king.zxing.b) this.target;
				Objects.requireNonNull(captureActivity);
				try {
					CameraOptions cameraProvider = captureActivity.g;
					androidx.camera.core.n.b previewBuilder = new androidx.camera.core.n.b();
					Objects.requireNonNull(cameraProvider);
					androidx.camera.core.n preview = previewBuilder.c();
					CameraOptions selectorOptions = captureActivity.g;
					LinkedHashSet<CameraFilterItem> cameraIds = new LinkedHashSet<>();
					Objects.requireNonNull(selectorOptions);
					CameraSelection cameraSelector = new CameraSelection(cameraIds);
					preview.C(captureActivity.d.getSurfaceProvider());
					CameraOptions analysisOptions = captureActivity.g;
					MutableOptions analysisBundle = MutableOptions.create();
					androidx.camera.core.e.c analysisBuilder = new androidx.camera.core.e.c(analysisBundle);
					analysisBundle.insert(OutputConfigOptions.ASPECT_RATIO_OPTION, 1);
					analysisBundle.insert(OutputConfigOptions.STRATEGY_OPTION, 0);
					androidx.camera.core.e imageAnalysis = analysisOptions.buildImageAnalysis(analysisBuilder);
					imageAnalysis.C(Executors.newSingleThreadExecutor(), new FrameAnalyzer(captureActivity));
					if (captureActivity.f != null) {
						((androidx.camera.lifecycle.b) captureActivity.e.get()).b();
					}

					captureActivity.f = ((androidx.camera.lifecycle.b) captureActivity.e.get()).a(captureActivity.c, cameraSelector, preview, imageAnalysis);
				} catch (Exception error) {
					Toasts.showError(error);
				}
				return;
			case 18:
				LoyaltyCardApp app = (LoyaltyCardApp) this.target;
				LoyaltyCardApp.Companion companion = LoyaltyCardApp.Companion;
				CommonUtils.checkNotNullParameter(app, "");
				app.initBiometrics();
				return;
			case 19:
				LoginActivity loginActivity = (LoginActivity) this.target;
				int loginRequestId = LoginActivity.REQUEST_ID;
				Objects.requireNonNull(loginActivity);
				LoyaltyCardApp.initialized = true;
				loginActivity.navigateToMain();
				return;
			case 20:
				SettingsActivity settingsActivity = (SettingsActivity) this.target;
				int requestId = SettingsActivity.REQUEST_ID;
				CommonUtils.checkNotNullParameter(settingsActivity, "");
				ProgressDialog progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					CommonUtils.throwUninitializedProperty("mPgLoading");
					throw null;
				}

				progressDialog.setMessage((CharSequence)settingsActivity.getString(R.string.nav_logout));
				progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					CommonUtils.throwUninitializedProperty("mPgLoading");
					throw null;
				}

				progressDialog.show();
				AppApi api = DrawableLoader.createRetrofit(settingsActivity).create(AppApi.class);
				String sharedPreferenceName = "sp_loyalty_card";
				int mode = 0;
				SharedPreferences preferences = settingsActivity.getSharedPreferences(sharedPreferenceName, mode);
				String keyName = "sp_firebase_token";
				String keyValue = "";
				String fcmToken = preferences.getString(keyName, keyValue);
				if (TextUtils.isEmpty(fcmToken)) {
					settingsActivity.onLoggedOut();
					return;
				}

				Call logoutCall = api.logout(fcmToken);
				Callback callback = new LogoutCallback(settingsActivity);
				logoutCall.enqueue(callback);
				return;
			case 21:
				BiometricPromptCompat compat = (BiometricPromptCompat) this.target;
				BiometricPromptCompat.d(compat);
				return;
			case 22:
				BiometricType biometricType = (BiometricType) this.target;
				IconStateHelper.b(biometricType);
				return;
			case 23:
				WindowBackgroundBlurring backgroundBlurring = (WindowBackgroundBlurring) this.target;
				WindowBackgroundBlurring.b(backgroundBlurring);
				return;
			default:
				WindowForegroundBlurring foregroundBlurring = (WindowForegroundBlurring) this.target;
				WindowForegroundBlurring.b(foregroundBlurring);
				return;
		}
	}

    public DispatchRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
