package com.valritor.virgonails.ui.fragment;

import android.view.View;

import unnamed.AbstractClickListener;

/**
 * Routes clicks on the time range text to the fragment's onClickFilter.
 */
public final class RangeClickListener extends AbstractClickListener {
    public final AppointmentsFragment fragment;

    public RangeClickListener(AppointmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        fragment.onClickFilter();
    }
}
