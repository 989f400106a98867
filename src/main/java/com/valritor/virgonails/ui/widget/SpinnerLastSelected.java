package com.valritor.virgonails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that reports every selection, made in code or by the user, even when the entry picked
 * is the one already selected (so a date range entry can be opened again).
 */
public class SpinnerLastSelected extends AppCompatSpinner {
    private AdapterView.OnItemSelectedListener listener;

    public SpinnerLastSelected(Context context) {
        super(context);
    }

    public SpinnerLastSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        notifySelected(position);
    }

    private void notifySelected(int position) {
        if (listener != null && position >= 0) {
            listener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
