/*
 * Connects a PurchaseHolder's text, rating and layout fields to views looked up by id in the row
 * view, and unbind sets them back to null. Each lookup is a required one whose message names the
 * field. A missing or wrongly typed view therefore fails when the holder is created, not later
 * when a row is bound.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class PurchaseAdapter$PurchaseHolder_ViewBinding implements Unbinder {
    public PurchaseAdapter.PurchaseHolder target;

    public PurchaseAdapter$PurchaseHolder_ViewBinding(PurchaseAdapter.PurchaseHolder target, View source) {
        this.target = target;

        target.mTvItem = Utils.castView(Utils.findRequiredView(source, R.id.tv_item, "field 'mTvItem'"), R.id.tv_item, "field 'mTvItem'", TextView.class);
        target.mTvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRate = Utils.castView(Utils.findRequiredView(source, R.id.rb_rate, "field 'mRate'"), R.id.rb_rate, "field 'mRate'", RatingBar.class);
        target.mLayout = Utils.findRequiredView(source, R.id.mLayout, "field 'mLayout'");
    }

    @Override
    public void unbind() {
        PurchaseAdapter.PurchaseHolder target = this.target;
        // The binding can be cleared only once: target is nulled first, so a repeat call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvItem = null;
        target.mTvPrice = null;
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mRate = null;
        target.mLayout = null;
    }
}
