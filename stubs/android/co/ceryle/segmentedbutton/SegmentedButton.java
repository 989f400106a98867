// Stand-in for SegmentedButton (not served by the registry): only the members the app calls.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * One segment of a SegmentedButtonGroup; a click selects it in its group.
 */
public class SegmentedButton extends TextView {

    public SegmentedButton(Context context) {
        super(context);
        init();
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ViewParent parent = getParent();
        if (parent instanceof SegmentedButtonGroup) {
            ((SegmentedButtonGroup) parent).onButtonClicked(this);
            return true;
        }
        return handled;
    }
}
