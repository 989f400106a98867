/*
 * Wires the activity's views for ButterKnife. The constructor looks up each required view by id in
 * the source view, casts it to the field's type and stores it on the target activity. It then
 * attaches a debounced click listener to the review text that calls onClickReviewDetail. unbind
 * reverses this: it nulls every view field, detaches the listener and drops its own references.
 * The constructor must run before the activity touches any view field, and unbind may run only
 * once.
 */
package com.valritor.virgonails.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valritor.virgonails.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is how a repeated unbind is detected.
     */
    public PurchaseDetailActivity target;

    /**
     * Kept apart from the target's field so unbind can still remove the click listener after that
     * field is cleared.
     */
    public View reviewDetailView;

    public PurchaseDetailActivity_ViewBinding(final PurchaseDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error when the id is absent from the layout, and castView
        // raises one when the view has another type; the description strings only label that
        // error.
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'mAppbar'"), R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mNewsTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mNewsTitle'"), R.id.tv_title, "field 'mNewsTitle'", TextView.class);
        target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvNote = Utils.castView(Utils.findRequiredView(source, R.id.tv_note, "field 'mTvNote'"), R.id.tv_note, "field 'mTvNote'", TextView.class);
        target.mTvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvVoucherCode = Utils.castView(Utils.findRequiredView(source, R.id.tv_voucher_code, "field 'mTvVoucherCode'"), R.id.tv_voucher_code, "field 'mTvVoucherCode'", TextView.class);
        target.mTvBonusRedeem = Utils.castView(Utils.findRequiredView(source, R.id.tv_bonus_redeem, "field 'mTvBonusRedeem'"), R.id.tv_bonus_redeem, "field 'mTvBonusRedeem'", TextView.class);
        target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
        target.mRbFeedback = Utils.castView(Utils.findRequiredView(source, R.id.rb_purchase, "field 'mRbFeedback'"), R.id.rb_purchase, "field 'mRbFeedback'", RatingBar.class);
        // This view backs both a field and a click method, so it is looked up once and used for
        // both.
        view = Utils.findRequiredView(source, R.id.tv_review_detail, "field 'mTvReviewDetail' and method 'onClickReviewDetail'");
        target.mTvReviewDetail = Utils.castView(view, R.id.tv_review_detail, "field 'mTvReviewDetail'", TextView.class);
        reviewDetailView = view;
        view.setOnClickListener(new PurchaseDetailViewClickListener(target));
    }

    @Override
    public final void unbind() {
        PurchaseDetailActivity target = this.target;
        // Reads target into a local and clears the field before nulling, so any second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mNewsTitle = null;
        target.mTvTime = null;
        target.mTvNote = null;
        target.mTvPrice = null;
        target.mTvVoucherCode = null;
        target.mTvBonusRedeem = null;
        target.mSrl = null;
        target.mRbFeedback = null;
        target.mTvReviewDetail = null;

        reviewDetailView.setOnClickListener(null);
        reviewDetailView = null;
    }

    /**
     * Static, so it holds only the activity passed in and not the binding. The debouncing base
     * class drops clicks that arrive in quick succession and forwards the rest to doClick.
     */
    public static final class PurchaseDetailViewClickListener extends DebouncingOnClickListener {
        public final PurchaseDetailActivity activity;

        public PurchaseDetailViewClickListener(PurchaseDetailActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onClickReviewDetail();
        }
    }
}
