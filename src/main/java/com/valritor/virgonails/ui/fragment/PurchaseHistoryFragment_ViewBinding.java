/*
 * Connects the fragment to its inflated layout. The constructor looks up each required view by id,
 * casts it, and stores it in the fragment's fields. It also sends clicks on the time-range text
 * and on the filter layout to onClickFilter. unbind undoes all of this, and it can run only once
 * per binding.
 */
package com.valritor.virgonails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.widget.SpinnerLastSelected;

import butterknife.internal.Utils;

public class PurchaseHistoryFragment_ViewBinding implements Unbinder {
    public PurchaseHistoryFragment target;

    public View timeRangeView;

    public View timeFilterLayoutView;

    public PurchaseHistoryFragment_ViewBinding(final PurchaseHistoryFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id; the message names the field to help
        // trace the missing view.
        target.mRvItem = Utils.castView(Utils.findRequiredView(source, R.id.rv_item, "field 'mRvItem'"), R.id.rv_item, "field 'mRvItem'", XRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.srl, "field 'mSrl'");
        target.mSrl = Utils.castView(view, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.sn_time_filter, "field 'mSnTimeFilter'");
        target.mSnTimeFilter = Utils.castView(view, R.id.sn_time_filter, "field 'mSnTimeFilter'", SpinnerLastSelected.class);
        // The same view is both the mTvTimeFilter field and a click target, so it is kept in
        // timeRangeView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_time_range, "field 'mTvTimeFilter' and method 'onClickFilter'");
        target.mTvTimeFilter = Utils.castView(view, R.id.tv_time_range, "field 'mTvTimeFilter'", TextView.class);

        this.timeRangeView = view;
        view.setOnClickListener(new TimeRangeClickListener(target));

        view = Utils.findRequiredView(source, R.id.l_time_filter, "method 'onClickFilter'");
        this.timeFilterLayoutView = view;
        view.setOnClickListener(new FilterClickListener(target));
    }

    @Override
    public final void unbind() {
        PurchaseHistoryFragment target = this.target;
        // Clearing target first makes a second unbind fail here, before any field is touched
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRvItem = null;
        target.mSrl = null;
        target.mSnTimeFilter = null;
        target.mTvTimeFilter = null;

        // Click listeners are removed before the views are dropped, so the views stop holding
        // listeners that point to the fragment.
        timeRangeView.setOnClickListener(null);
        timeRangeView = null;

        timeFilterLayoutView.setOnClickListener(null);
        timeFilterLayoutView = null;
    }
}
