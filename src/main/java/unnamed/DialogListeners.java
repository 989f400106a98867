package unnamed;

import android.content.DialogInterface;

/**
 * Shared dialog button listeners.
 */
public final class DialogListeners {
    /** Closes the dialog. */
    public static final DialogInterface.OnClickListener CANCEL = (dialog, which) -> dialog.dismiss();

    private DialogListeners() {
    }
}
