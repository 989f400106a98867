/*
 * Binds the time, title and status text views and the root layout of a booking row to the fields
 * of its holder, and clears them on unbind. Every lookup is required, so a layout missing any of
 * these ids throws. The three text views must also be TextViews, while mLayout is kept as a plain
 * View. unbind nulls all four fields, and a second call throws.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class BookingsAdapter$BookingHolder_ViewBinding implements Unbinder {
  public BookingsAdapter.BookingHolder target;

  public BookingsAdapter$BookingHolder_ViewBinding(BookingsAdapter.BookingHolder target,
      View source) {
    this.target = target;

    target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.castView(Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'"), R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLayout = Utils.findRequiredView(source, R.id.mLayout, "field 'mLayout'");
  }

  @Override
  public final void unbind() {
    BookingsAdapter.BookingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mLayout = null;
  }
}
