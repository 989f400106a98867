/*
 * Declares an activity on BaseAuthActivity that receives account click, account selection and
 * swipe-to-refresh callbacks; none of the handlers shown takes any action.
 */
package com.valritor.virgonails.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.AccountActionListener;

public class SelectCashFlowAccountActivity extends BaseAuthActivity implements AccountActionListener, SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onAccountClick(View itemView, int position) {

    }

    @Override
    public final void onAccountSelected(int position) {

    }

    @Override
    public final void onRefresh() {

    }
}
