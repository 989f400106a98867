/*
 * Forwards clicks on the time-range view to the fragment's onClickFilter, using ButterKnife's
 * debouncing listener, which drops rapid repeated clicks.
 */
package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TimeRangeClickListener extends DebouncingOnClickListener {

    public final PurchaseHistoryFragment fragment;

    public TimeRangeClickListener(PurchaseHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickFilter();
    }
}
