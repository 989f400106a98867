package unnamed;

import android.content.DialogInterface;

import com.valritor.virgonails.ui.AddBookingActivity;

/**
 * "No" to cancelling the booking: the booking stays, and Cancel can be tapped again.
 */
public final class CancelBookingNegativeListener implements DialogInterface.OnClickListener {
    public final AddBookingActivity activity;

    public CancelBookingNegativeListener(AddBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setCancelling(false);
    }
}
