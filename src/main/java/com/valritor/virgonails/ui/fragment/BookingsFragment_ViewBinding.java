package com.valritor.virgonails.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.widget.SpinnerLastSelected;

import butterknife.internal.Utils;

/**
 * Binds the fragment's views and click handlers from the inflated layout. unbind clears them
 * again.
 */
public class BookingsFragment_ViewBinding  implements Unbinder {
  public BookingsFragment target;

  public View timeRangeView;
  public View timeFilterView;
  public View addView;

  public BookingsFragment_ViewBinding(final BookingsFragment target, View source) {
    this.target = target;

    target.mRvItem = Utils.castView(Utils.findRequiredView(source, R.id.rv_item, "field 'mRvItem'"), R.id.rv_item, "field 'mRvItem'", XRecyclerView.class);
    target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mSnTimeFilter = Utils
      .castView(Utils.findRequiredView(source, R.id.sn_time_filter, "field 'mSnTimeFilter'"),
        R.id.sn_time_filter, "field 'mSnTimeFilter'", SpinnerLastSelected.class);
    View view;
    view = Utils
      .findRequiredView(source, R.id.tv_time_range, "field 'mTvTimeFilter' and method 'onClickFilter'");
    target.mTvTimeFilter = Utils
      .castView(view, R.id.tv_time_range, "field 'mTvTimeFilter'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners.
    timeRangeView = view;
    view.setOnClickListener(new BookingsFragment_ViewBinding$TimeRangeClickListener(target));
    target.mEmpty = Utils.findRequiredView(source, R.id.lEmpty, "field 'mEmpty'");
    target.mBtEmpty = Utils.castView(Utils.findRequiredView(source, R.id.btnEmptyAction, "field 'mBtEmpty'"), R.id.btnEmptyAction, "field 'mBtEmpty'", Button.class);
    target.mTvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'mTvEmpty'"), R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);

    // l_time_filter and tv_time_range both call onClickFilter.
    view = Utils.findRequiredView(source, R.id.l_time_filter, "method 'onClickFilter'");
    timeFilterView = view;
    view.setOnClickListener(new BookingsFragment_ViewBinding$TimeFilterClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAddItem'");
    addView = view;
    view.setOnClickListener(new BookingsFragment_ViewBinding$AddClickListener(target));
  }

  @Override
  public final void unbind() {
    final BookingsFragment target = this.target;
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so any later unbind call fails at the check above.
    this.target = null;

    target.mRvItem = null;
    target.mSrl = null;
    target.mSnTimeFilter = null;
    target.mTvTimeFilter = null;
    target.mEmpty = null;
    target.mBtEmpty = null;
    target.mTvEmpty = null;

    timeRangeView.setOnClickListener(null);
    timeRangeView = null;
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
