package com.valritor.virgonails.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the add icon to the fragment's onClickAddItem.
 */
public final class BookingsFragment_ViewBinding$AddClickListener extends DebouncingOnClickListener {
  public final BookingsFragment target;

  public BookingsFragment_ViewBinding$AddClickListener(BookingsFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickAddItem(view);
  }
}
