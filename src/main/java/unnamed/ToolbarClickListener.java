package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: it closes the screen. Every screen closes alike, so kind is not read.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ToolbarClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
