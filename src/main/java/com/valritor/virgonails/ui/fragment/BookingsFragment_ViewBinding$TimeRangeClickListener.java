package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the time range text to the fragment's onClickFilter.
 */
public final class BookingsFragment_ViewBinding$TimeRangeClickListener extends DebouncingOnClickListener {
  public final BookingsFragment target;

  public BookingsFragment_ViewBinding$TimeRangeClickListener(BookingsFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickFilter();
  }
}
