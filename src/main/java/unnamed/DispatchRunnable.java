/*
 * Runnable that carries out one of three actions on its target, chosen by kind. Kind 18 starts
 * biometrics on the app object. Kind 19 marks the app initialized and moves from login to the main
 * screen. Kind 20 runs logout from settings. The target is cast to the type its kind expects, so a
 * mismatched pair fails with ClassCastException. Any other kind returns without doing anything.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.ui.LoginActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    // selects which action is run on the target
    public final int kind;
	public final Object target;

    @Override
    public final void run() {
		switch (this.kind) {
			case 18:
				LoyaltyCardApp app = (LoyaltyCardApp) this.target;
				// A null target fails here through Kotlin's parameter check before any work is
				// done.
				Intrinsics.checkNotNullParameter(app, "");
				app.initBiometrics();
				return;
			case 19:
				LoginActivity loginActivity = (LoginActivity) this.target;
				Objects.requireNonNull(loginActivity);
				// Set before navigating, so the flag already reads true when navigateToMain runs.
				LoyaltyCardApp.initialized = true;
				loginActivity.navigateToMain();
				return;
			case 20:
				SettingsActivity settingsActivity = (SettingsActivity) this.target;
				Intrinsics.checkNotNullParameter(settingsActivity, "");
				// A null mPgLoading raises Kotlin's uninitialized-property exception instead of a
				// NullPointerException; the same check is repeated before show.
				ProgressDialog progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mPgLoading");
					throw null;
				}

				progressDialog.setMessage(settingsActivity.getString(R.string.nav_logout));
				progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mPgLoading");
					throw null;
				}

				progressDialog.show();
				AppApi api = AppUtils.createRetrofit(settingsActivity).create(AppApi.class);
				SharedPreferences preferences = settingsActivity.getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE);
				String fcmToken = preferences.getString("sp_firebase_token", "");
				// A missing stored token reads as empty. Logout then finishes locally through
				// onLoggedOut with no server call.
				if (TextUtils.isEmpty(fcmToken)) {
					settingsActivity.onLoggedOut();
					return;
				}

				// The request runs asynchronously, and LogoutCallback receives its result.
				api.logout(fcmToken).enqueue(new LogoutCallback(settingsActivity));
				return;
		}
	}

    /**
     * The parameters come in the order target then kind, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
