package unnamed;

import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.HealthRecord;
import com.valritor.virgonails.ui.HealthRecordActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Response;

/**
 * Outcome of the health record submit, for a screen that may be gone by then: the screen closes
 * after a success, and shows the server's message or the network message otherwise.
 */
public final class WeakCallback implements Task.Callback<Response<HealthRecord>> {
    private final WeakReference<HealthRecordActivity> reference;

    public WeakCallback(WeakReference<HealthRecordActivity> reference) {
        this.reference = reference;
    }

    @Override
    public void onComplete(Response<HealthRecord> response, Exception error) {
        HealthRecordActivity activity = reference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        HealthRecordActivity.hideLoading(activity);
        if (response != null && response.isSuccessful()) {
            Toast.makeText(activity, R.string.health_record_saved, Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        if (response != null) {
            Toast.makeText(activity, ApiCallback.errorDetail(activity, activity.getRetrofit(), response.errorBody()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, error instanceof IOException ? R.string.err_msg_network : R.string.err_msg_unknown,
                    Toast.LENGTH_LONG).show();
        }
    }
}
