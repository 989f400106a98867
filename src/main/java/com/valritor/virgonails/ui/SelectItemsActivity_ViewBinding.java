/*
 * Butter Knife binding for SelectItemsActivity. The constructor fills the four @BindView fields
 * from the given root view, and unbind clears them again. Every lookup is required, so the binding
 * only works once the activity's layout has been inflated.
 */
package com.valritor.virgonails.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class SelectItemsActivity_ViewBinding implements Unbinder {
    public SelectItemsActivity target;

    public SelectItemsActivity_ViewBinding(SelectItemsActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view is not of the field's type. The quoted text names the field in that error message.
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvItems = Utils.castView(Utils.findRequiredView(source, R.id.rv_items, "field 'mRvItems'"), R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
        target.mRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_container, "field 'mRefreshLayout'"), R.id.swipe_container, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.l_content_items, "field 'mContentLayout'"), R.id.l_content_items, "field 'mContentLayout'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        SelectItemsActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvItems = null;
        target.mRefreshLayout = null;
        target.mContentLayout = null;

    }
}
