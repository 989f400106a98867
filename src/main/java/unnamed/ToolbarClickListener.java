package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: it closes the screen. Every screen closes alike.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final Activity activity;

    public ToolbarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
