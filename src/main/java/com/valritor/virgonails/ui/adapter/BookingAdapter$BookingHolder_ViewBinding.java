/*
 * Binds the one block label of a booking block holder to its mTvTitle field and clears it on
 * unbind. The view with id name is required and must be a TextView, or construction throws. A
 * second unbind throws because target is already null.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class BookingAdapter$BookingHolder_ViewBinding implements Unbinder {
  public BookingAdapter.BookingHolder target;

  public BookingAdapter$BookingHolder_ViewBinding(BookingAdapter.BookingHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'mTvTitle'"), R.id.name, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    BookingAdapter.BookingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTitle = null;
  }
}
