/*
 * Binds AppointmentsFragment's list, refresh layout, spinner and range label to views in the
 * fragment layout. Clicks on the range label and on the filter layout go to onClickFilter through
 * debouncing listeners. The two clickable views are kept in fields, so unbind can detach their
 * listeners as well as null the fragment's fields.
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

public class AppointmentsFragment_ViewBinding implements Unbinder {
    public AppointmentsFragment target;
    public View viewTimeRange;
    public View viewTimeFilter;

    public AppointmentsFragment_ViewBinding(final AppointmentsFragment target, View source) {
        this.target = target;

        target.mRvItem = Utils.castView(Utils.findRequiredView(source, R.id.rv_item, "field 'mRvItem'"), R.id.rv_item, "field 'mRvItem'", XRecyclerView.class);
        target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
        target.mSnTimeFilter = Utils.castView(Utils.findRequiredView(source, R.id.sn_time_filter, "field 'mSnTimeFilter'"), R.id.sn_time_filter, "field 'mSnTimeFilter'", SpinnerLastSelected.class);
        // The range label is both a field and a click target, so a single lookup serves both, and
        // its message names the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_time_range, "field 'mTvTimeFilter' and method 'onClickFilter'");
        target.mTvTimeFilter = Utils.castView(view, R.id.tv_time_range, "field 'mTvTimeFilter'", TextView.class);
        viewTimeRange = view;
        view.setOnClickListener(new RangeClickListener(target));
        view = Utils.findRequiredView(source, R.id.l_time_filter, "method 'onClickFilter'");
        viewTimeFilter = view;
        view.setOnClickListener(new FilterClickListener(target));
    }

    @Override
    public void unbind() {
        AppointmentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvItem = null;
        target.mSrl = null;
        target.mSnTimeFilter = null;
        target.mTvTimeFilter = null;

        // Listeners are removed before the views are dropped, so the views stop calling into the
        // fragment once the bindings are cleared.
        viewTimeRange.setOnClickListener(null);
        this.viewTimeRange = null;
        viewTimeFilter.setOnClickListener(null);
        this.viewTimeFilter = null;
    }
}
