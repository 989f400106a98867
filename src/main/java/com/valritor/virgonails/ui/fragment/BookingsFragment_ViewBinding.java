/*
 * Connects BookingsFragment to its inflated layout: the constructor looks up each required view by
 * id, casts it into the fragment's fields and wires three click listeners to onClickFilter and
 * onClickAddItem, and unbind undoes all of it. ButterKnife.bind in the fragment's onCreateView
 * finds this class by the fragment's class name plus _ViewBinding. unbind may run once per
 * binding.
 */
package com.valritor.virgonails.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.widget.SpinnerLastSelected;

import butterknife.internal.Utils;

public class BookingsFragment_ViewBinding  implements Unbinder {
  public BookingsFragment target;

  /**
   * The views that got click listeners, kept so unbind can detach them.
   */
  public View timeRangeView;
  public View timeFilterView;
  public View addView;

  public BookingsFragment_ViewBinding(final BookingsFragment target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the id is missing from the layout,
    // and castView throws if the view is of another type.
    target.mRvItem = Utils.castView(Utils.findRequiredView(source, R.id.rv_item, "field 'mRvItem'"), R.id.rv_item, "field 'mRvItem'", XRecyclerView.class);
    target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mSnTimeFilter = Utils
      .castView(Utils.findRequiredView(source, R.id.sn_time_filter, "field 'mSnTimeFilter'"),
        R.id.sn_time_filter, "field 'mSnTimeFilter'", SpinnerLastSelected.class);
    View view;
    // tv_time_range both fills mTvTimeFilter and opens the filter on click, so one lookup serves
    // both.
    view = Utils
      .findRequiredView(source, R.id.tv_time_range, "field 'mTvTimeFilter' and method 'onClickFilter'");
    target.mTvTimeFilter = Utils
      .castView(view, R.id.tv_time_range, "field 'mTvTimeFilter'", TextView.class);
    timeRangeView = view;
    view.setOnClickListener(new TimeRangeClickListener(target));
    target.mEmpty = Utils.findRequiredView(source, R.id.lEmpty, "field 'mEmpty'");
    target.mBtEmpty = Utils.castView(Utils.findRequiredView(source, R.id.btnEmptyAction, "field 'mBtEmpty'"), R.id.btnEmptyAction, "field 'mBtEmpty'", Button.class);
    target.mTvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'mTvEmpty'"), R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);

    // l_time_filter has no field and only routes clicks to the same onClickFilter as
    // tv_time_range.
    view = Utils.findRequiredView(source, R.id.l_time_filter, "method 'onClickFilter'");
    timeFilterView = view;
    view.setOnClickListener(new TimeFilterClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAddItem'");
    addView = view;
    view.setOnClickListener(new AddClickListener(target));
  }

  @Override
  public final void unbind() {
    final BookingsFragment target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references to the views of the layout being torn down.
    target.mRvItem = null;
    target.mSrl = null;
    target.mSnTimeFilter = null;
    target.mTvTimeFilter = null;
    target.mEmpty = null;
    target.mBtEmpty = null;
    target.mTvEmpty = null;

    // Detaching the listeners also drops their references to the fragment.
    timeRangeView.setOnClickListener(null);
    timeRangeView = null;
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
    addView.setOnClickListener(null);
    addView = null;
  }

  /**
   * DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled,
   * so a quick double tap calls onClickFilter once.
   */
  public static final class TimeRangeClickListener extends DebouncingOnClickListener {
    public final BookingsFragment target;

    public TimeRangeClickListener(BookingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickFilter();
    }
  }

  public static final class TimeFilterClickListener extends DebouncingOnClickListener {
    public final BookingsFragment target;

    public TimeFilterClickListener(BookingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickFilter();
    }
  }

  /**
   * Passes the clicked view through as onClickAddItem's parameter.
   */
  public static final class AddClickListener extends DebouncingOnClickListener {
    public final BookingsFragment target;

    public AddClickListener(BookingsFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickAddItem(view);
    }
  }
}
