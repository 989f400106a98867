package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the time filter layout to the fragment's onClickFilter, for the appointments
 * and the purchase history pages alike.
 */
public final class FilterClickListener extends DebouncingOnClickListener {
    public final AppointmentsFragment fragment;

    public final PurchaseHistoryFragment purchaseHistoryFragment;

    public FilterClickListener(AppointmentsFragment fragment) {
        this.fragment = fragment;
        this.purchaseHistoryFragment = null;
    }

    public FilterClickListener(PurchaseHistoryFragment fragment) {
        super();
        this.fragment = null;
        this.purchaseHistoryFragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        if (fragment != null) {
            fragment.onClickFilter();
        } else {
            purchaseHistoryFragment.onClickFilter();
        }
    }
}
