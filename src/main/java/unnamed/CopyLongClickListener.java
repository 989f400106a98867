/*
 * A long-press listener for text views in CustomerInfoFragment that passes the pressed view's text
 * to the fragment's copyToClipboard.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;

/**
 * A long press on a contact copies its text.
 */
public final class CopyLongClickListener implements View.OnLongClickListener {
    private final CustomerInfoFragment fragment;

    public CopyLongClickListener(CustomerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.copyToClipboard(((TextView) view).getText());
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
