package com.valritor.virgonails.ui.fragment;

import android.view.View;

import unnamed.AbstractClickListener;

/**
 * Routes clicks on the time filter layout to the fragment's onClickFilter.
 */
public final class FilterClickListener extends AbstractClickListener {
    public final AppointmentsFragment fragment;

    public FilterClickListener(AppointmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        fragment.onClickFilter();
    }
}
