// Stand-in for SegmentedButton (not served by the registry): only the members the app calls.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal row of SegmentedButtons with one selected at a time. Changes are not animated.
 */
public class SegmentedButtonGroup extends LinearLayout {

    private OnPositionChangedListener onPositionChangedListener;
    private int position;

    public SegmentedButtonGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedButton) {
            child.setSelected(indexOfButton(child) == position);
        }
    }

    /** Called by a child button when it is clicked. */
    void onButtonClicked(SegmentedButton button) {
        int index = indexOfButton(button);
        if (index < 0) {
            return;
        }
        select(index);
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(index);
        }
    }

    private void select(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SegmentedButton) {
                child.setSelected(indexOfButton(child) == position);
            }
        }
    }

    private int indexOfButton(View view) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == view) {
                return index;
            }
            if (child instanceof SegmentedButton) {
                index++;
            }
        }
        return -1;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
