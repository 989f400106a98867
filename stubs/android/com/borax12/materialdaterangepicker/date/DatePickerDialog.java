// Stand-in for MaterialDateRangePicker (not served by the registry): only the members the app calls.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * Dialog with a start and an end date picker. OK reports both dates (start first), Cancel, back
 * and an outside tap report a cancel.
 */
public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private DialogInterface.OnCancelListener onCancelListener;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both dates come from two framework DatePicker spinners stacked in a plain AlertDialog,
        // unlike the library, whose dialog shows its own calendar views on separate start and end
        // tabs.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker start = createPicker(layout);
        final DatePicker end = createPicker(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> reportDates(start, end))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    private DatePicker createPicker(LinearLayout parent) {
        DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        picker.init(year, monthOfYear, dayOfMonth, null);
        parent.addView(picker);
        return picker;
    }

    private void reportDates(DatePicker start, DatePicker end) {
        if (callBack == null) {
            return;
        }
        DatePicker first = start;
        DatePicker last = end;
        if (dateKey(end) < dateKey(start)) {
            first = end;
            last = start;
        }
        callBack.onDateSet(this, first.getYear(), first.getMonth(), first.getDayOfMonth(),
                last.getYear(), last.getMonth(), last.getDayOfMonth());
    }

    private static int dateKey(DatePicker picker) {
        return picker.getYear() * 10000 + picker.getMonth() * 100 + picker.getDayOfMonth();
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }
}
