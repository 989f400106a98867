/*
 * Builds a cancellation request from the activity's booking, carrying its id, note, voucher code
 * and product ids with the cancelled status, then queues it through the activity's API. The
 * activity's loading dialog is shown while the call runs. onFinish clears the cancelling flag and
 * closes that dialog; success also copies the returned status into the booking and rebinds the
 * form.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Booking;
import com.valritor.virgonails.io.model.BookingCancel;
import com.valritor.virgonails.io.model.Product;
import com.valritor.virgonails.ui.AddBookingActivity;

import java.util.List;

import retrofit2.Response;

/**
 * "Yes" to cancelling the booking: it is sent with the cancelled status, and the form then shows
 * that status.
 */
public final class CancelBookingPositiveListener implements DialogInterface.OnClickListener {
    public final AddBookingActivity activity;

    public CancelBookingPositiveListener(AddBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Booking booking = activity.getBooking();
        BookingCancel cancel = new BookingCancel();
        cancel.setId(booking.getId());
        cancel.setStatus(Booking.STATUS_CANCEL);
        cancel.setNote(booking.getNote());
        cancel.setVoucherCode(booking.getVoucherCode());
        List<Product> products = booking.getProduction();
        // A null product list becomes an empty array, so the loop runs zero times; for example,
        // three products give a three-slot array filled in list order.
        long[] ids = new long[products == null ? 0 : products.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products.get(i).getId();
        }
        cancel.setProduction(ids);
        activity.getLoadingDialog().show();
        // The Call is stored on the activity before enqueue, so the running request stays
        // reachable through getCancelCall.
        activity.setCancelCall(activity.getApi().cancelBooking(booking.getId(), cancel));
        activity.getCancelCall().enqueue(new ApiCallback<BookingCancel>(activity, activity.getRetrofit()) {
            @Override
            public void onSuccess(BookingCancel body, Response<BookingCancel> response) {
                // The returned status is narrowed to int and stored on the same booking object, so
                // bindBookingDetails shows the server's value.
                booking.setStatus((int) body.getStatus());
                activity.bindBookingDetails();
                Toast.makeText(activity, R.string.booking_cancelled, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                activity.setCancelling(false);
                activity.getLoadingDialog().cancel();
            }
        });
    }
}
