/*
 * Handles the answer to a booking upload for AddBookingActivity. On success it shows a toast, sets
 * RESULT_OK so the screen that started the form can react, and closes the form. onFinish then
 * clears the loading flag and the dialog, after success or an error answer. A cancelled call
 * reaches neither method.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.BookingUpload;
import com.valritor.virgonails.ui.AddBookingActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of a new booking: the list that opened the form is told to reload, and the form closes.
 */
public final class AddBookingCallback extends ApiCallback<BookingUpload> {
    private final AddBookingActivity activity;

    public AddBookingCallback(AddBookingActivity activity, Retrofit retrofit) {
        super(activity, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookingUpload body, Response<BookingUpload> response) {
        Toast.makeText(activity, R.string.booking_success, Toast.LENGTH_LONG).show();
        // The result must be set before finish for the caller to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish() {
        // Runs even after finish in onSuccess, so the dialog is closed before the activity goes
        // away.
        activity.setLoading(false);
        activity.getLoadingDialog().cancel();
    }
}
