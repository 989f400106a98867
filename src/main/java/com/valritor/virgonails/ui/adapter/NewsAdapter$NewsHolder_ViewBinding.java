/*
 * Wires a NewsHolder's time, title and layout fields to views found by id in the row, and unbind
 * clears them again. Each view is required, so a row layout missing one fails when the binding is
 * built.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class NewsAdapter$NewsHolder_ViewBinding implements Unbinder {
    public NewsAdapter.NewsHolder target;

    public NewsAdapter$NewsHolder_ViewBinding(NewsAdapter.NewsHolder target, View source) {
        this.target = target;

        target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.mLayout, "field 'mLayout'");
    }

    @Override
    public void unbind() {
        NewsAdapter.NewsHolder target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mTvTitle = null;
        target.mLayout = null;
    }
}
