package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the time filter layout to the fragment's onClickFilter.
 */
public final class BookingsFragment_ViewBinding$TimeFilterClickListener extends DebouncingOnClickListener {
  public final BookingsFragment target;

  public BookingsFragment_ViewBinding$TimeFilterClickListener(BookingsFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickFilter();
  }
}
