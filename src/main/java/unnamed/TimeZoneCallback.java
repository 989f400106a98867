package unnamed;

import android.content.Context;

import com.valritor.virgonails.io.model.CurrentTimeZoneResponse;
import com.valritor.virgonails.ui.MainActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of the time zone update. The server keeps the zone; once it is sent, the start counter
 * moves on so the next starts do not send it again.
 */
public final class TimeZoneCallback extends ApiCallback<CurrentTimeZoneResponse> {
    private final MainActivity activity;

    public TimeZoneCallback(Context context, MainActivity activity, Retrofit retrofit) {
        super(context, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CurrentTimeZoneResponse body, Response<CurrentTimeZoneResponse> response) {
        PrefsEditor.createEditor(activity).putInt("sp_start_app_counter", 1).apply();
    }
}
