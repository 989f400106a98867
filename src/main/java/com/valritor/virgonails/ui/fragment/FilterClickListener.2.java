package com.valritor.virgonails.ui.fragment;

import android.view.View;

import unnamed.AbstractClickListener;

/**
 * Forwards taps on the l_time_filter layout to onClickFilter, like TimeRangeClickListener.
 */
public final class FilterClickListener extends AbstractClickListener {

    public final PurchaseHistoryFragment fragment;

    public FilterClickListener(PurchaseHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickFilter();
    }
}
