/*
 * Sends debounced clicks on the time range label to AppointmentsFragment.onClickFilter, which
 * opens the filter spinner when nothing is loading.
 */
package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RangeClickListener extends DebouncingOnClickListener {
    public final AppointmentsFragment fragment;

    public RangeClickListener(AppointmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickFilter();
    }
}
