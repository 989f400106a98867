package unnamed;

import android.content.Intent;
import android.view.View;

import com.valritor.virgonails.ui.AddBookingActivity;
import com.valritor.virgonails.ui.fragment.BookingsFragment;

/**
 * The empty booking list's button: it opens a new booking, like the add icon.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BookingsFragment fragment;

    public ActionClickListener(BookingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.activity, AddBookingActivity.class), 1001);
    }
}
