/*
 * Binds the four views of an appointment row to the fields of its holder, and clears them later.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * on the target. unbind drops the link and nulls every field, so the holder must not touch its
 * views afterwards; a second unbind throws because target is already null.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class AppointmentAdapter$AppointmentHolder_ViewBinding implements Unbinder {
  public AppointmentAdapter.AppointmentHolder target;

  public AppointmentAdapter$AppointmentHolder_ViewBinding(AppointmentAdapter.AppointmentHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id, and castView throws when the view is
    // of another type.
    target.mIvAvatar = Utils.castView(Utils.findRequiredView(source, R.id.iv_staff_avatar, "field 'mIvAvatar'"), R.id.iv_staff_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    AppointmentAdapter.AppointmentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mIvAvatar = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
