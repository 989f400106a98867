/*
 * Binds a NewsDetailActivity's six view fields from a root view and nulls them again in unbind.
 * The constructor resolves each field by id and type, and it fails with an exception naming the
 * field if a view is missing or of the wrong type. unbind may be called only once; a second call
 * throws because the target reference has already been cleared.
 */
package com.valritor.virgonails.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs, and a null value marks the bindings as cleared.
   */
  public NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup first requires the id to exist in the layout, then checks that the view is an
    // instance of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"),
            R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.appbar, "field 'mAppbar'"),
            R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.tv_title, "field 'mNewsTitle'"),
            R.id.tv_title, "field 'mNewsTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"),
            R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mNewsDetail = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.news_detail, "field 'mNewsDetail'"),
            R.id.news_detail, "field 'mNewsDetail'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"),
            R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    // Only the activity's fields are cleared, since no listeners were attached here.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mNewsTitle = null;
    target.mTvTime = null;
    target.mNewsDetail = null;
    target.mSrl = null;
  }
}
