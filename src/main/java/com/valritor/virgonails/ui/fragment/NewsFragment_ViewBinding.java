/*
 * Finds the recycler view and swipe layout by id in the news layout and assigns them to a
 * NewsFragment. unbind clears both fields and throws if called again once the target has been
 * cleared.
 */
package com.valritor.virgonails.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;
    target.mRvItem = Utils.castView(Utils.findRequiredView(source, R.id.rv_item, "field 'mRvItem'"), R.id.rv_item, "field 'mRvItem'", XRecyclerView.class);
    target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    NewsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling target first marks the binding as cleared, so a repeated unbind hits the exception
      // above.
      this.target = null;
      target.mRvItem = null;
      target.mSrl = null;
    }
  }
}
