package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.ui.LoginActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;

public final class DispatchRunnable implements Runnable {
    // selects which action is run on the target
    public final int kind;
	public final Object target;

    @Override
    public final void run() {
		switch (this.kind) {
			case 18:
				LoyaltyCardApp app = (LoyaltyCardApp) this.target;
				Intrinsics.checkNotNullParameter(app, "");
				app.initBiometrics();
				return;
			case 19:
				LoginActivity loginActivity = (LoginActivity) this.target;
				Objects.requireNonNull(loginActivity);
				LoyaltyCardApp.initialized = true;
				loginActivity.navigateToMain();
				return;
			case 20:
				SettingsActivity settingsActivity = (SettingsActivity) this.target;
				Intrinsics.checkNotNullParameter(settingsActivity, "");
				ProgressDialog progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mPgLoading");
					throw null;
				}

				progressDialog.setMessage((CharSequence)settingsActivity.getString(R.string.nav_logout));
				progressDialog = settingsActivity.mPgLoading;
				if (progressDialog == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mPgLoading");
					throw null;
				}

				progressDialog.show();
				AppApi api = AppUtils.createRetrofit(settingsActivity).create(AppApi.class);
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
		}
	}

    public DispatchRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
