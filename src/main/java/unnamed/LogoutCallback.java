package unnamed;

import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the logout call: the account is signed out on the device whatever the server said.
 */
public final class LogoutCallback implements Callback<Authentication> {
    private final SettingsActivity activity;

    public LogoutCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Authentication> call, Response<Authentication> response) {
        activity.mPgLoading.dismiss();
        activity.onLoggedOut();
    }

    @Override
    public void onFailure(Call<Authentication> call, Throwable t) {
        t.printStackTrace();
        activity.mPgLoading.dismiss();
        activity.onLoggedOut();
    }
}
