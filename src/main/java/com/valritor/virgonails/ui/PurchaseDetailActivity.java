/*
 * Shows one purchase's details (product, date, bonus and redeem, voucher code, total price, note
 * and star rating) and leads to its review screen. The purchase comes either as a Parcelable
 * extra, shown at once, or as an id extra, fetched through AppApi.getPurchaseDetail and shown when
 * it arrives. Swipe-to-refresh fetches it again. Tapping the review text opens
 * ReviewPurchaseActivity with request code 1001, and a RESULT_OK reply writes the returned rating
 * back into the view and the in-memory purchase. The purchase field is shared by every display and
 * review path, and the latest request is cancelled in onDestroy.
 */
package com.valritor.virgonails.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Purchase;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiCallback;
import unnamed.DateFormatter;
import unnamed.AppUtils;

public class PurchaseDetailActivity extends BaseAuthActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.tv_title)
    public TextView mNewsTitle;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_note)
    public TextView mTvNote;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_voucher_code)
    public TextView mTvVoucherCode;
    @BindView(R.id.tv_bonus_redeem)
    public TextView mTvBonusRedeem;
    @BindView(R.id.srl)
    public SwipeRefreshLayout mSrl;
    @BindView(R.id.rb_purchase)
    public RatingBar mRbFeedback;
    @BindView(R.id.tv_review_detail)
    public TextView mTvReviewDetail;

    public AppApi api;
    /**
     * Set from the intent or by a successful fetch; showPurchase and onClickReviewDetail both read
     * it, so it must be non-null before either runs.
     */
    public Purchase purchase;
    /**
     * Long.MIN_VALUE is the default passed to getLongExtra, so that value means the extra held no
     * usable long.
     */
    public long purchaseId;
    /**
     * True from the start of a fetch until ApiCallback's onFinish, so a swipe during a fetch does
     * not start a second request.
     */
    public boolean loading;

    public Retrofit retrofit;
    /**
     * Kept so onDestroy can cancel the most recent request.
     */
    public Call<Purchase> purchaseCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Parcelable extra wins over an id extra; a null parcel or an unusable id closes the
        // screen before any layout is set.
        if (getIntent().hasExtra("arg_purchase")) {
            purchase = getIntent().getParcelableExtra("arg_purchase");
            if (purchase == null) {
                finish();
                return;
            }
            purchaseId = purchase.getId();
        } else if (getIntent().hasExtra("arg_purchase_id")) {
            purchaseId = getIntent().getLongExtra("arg_purchase_id", Long.MIN_VALUE);
            if (purchaseId == Long.MIN_VALUE) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_purchase_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this.
        ButterKnife.bind(this);

        mSrl.setOnRefreshListener(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This same Retrofit instance is also handed to ApiCallback in loadPurchase.
        retrofit = AppUtils.createRetrofit(this);
        api = retrofit.create(AppApi.class);

        // A purchase that came as a parcel is shown straight away; with only an id, it is fetched
        // and shown by the success callback.
        if (purchase == null && purchaseId != Integer.MIN_VALUE) {
            loadPurchase();
        } else {
            showPurchase();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (purchaseCall != null) {
            purchaseCall.cancel();
        }
    }

    public final void loadPurchase() {
        // While a fetch runs, a swipe only adds nothing; the running fetch's onFinish clears the
        // spinner it shows.
        if (loading) return;
        mSrl.setRefreshing(true);
        loading = true;
        purchaseCall = api.getPurchaseDetail(purchaseId);
        purchaseCall.enqueue(new ApiCallback<Purchase>(this, retrofit) {
            @Override
            public final void onSuccess(Purchase data, Response response) {
                purchase = data;
                showPurchase();
                // The review screen opens only after the fetched purchase arrives, because it is
                // handed the full Purchase object. The extra is then dropped, so a later refresh
                // does not open it again.
                if (getIntent().hasExtra("arg_to_review")) {
                    getIntent().removeExtra("arg_to_review");
                    onClickReviewDetail();
                }
            }

            @Override
            public final void onFinish() {
                // Clearing loading here is what lets the next swipe fetch again.
                mSrl.setRefreshing(false);
                loading = false;
            }
        });
    }

    /**
     * Fills every view from purchase, so purchase and the bound views must exist. A null voucher
     * code is formatted as an empty string. The note view is only set when the note is non-empty,
     * otherwise it keeps the layout's text. A star above 0 picks the review-detail label and 0
     * picks the not-yet-reviewed label; for example, star 4.0 shows four stars with the detail
     * label.
     */
    public final void showPurchase() {
        mNewsTitle.setText(purchase.getProduction());
        mTvTime.setText(DateFormatter.formatDate(purchase.getCreatedAt()));
        mTvBonusRedeem.setText(getString(R.string.purchase_bonus_redeem, purchase.getBonus(), purchase.getRedeem()));
        mTvVoucherCode.setText(getString(R.string.purchase_voucher_code, purchase.getVoucherCode() == null ? "" : purchase.getVoucherCode()));
        mTvPrice.setText(getString(R.string.purchase_detail, AppUtils.formatPrice(purchase.getTotalPrice())));
        if (!TextUtils.isEmpty(purchase.getNote())) {
            mTvNote.setText(AppUtils.toStyledText(purchase.getNote()));
        }
        mRbFeedback.setRating(purchase.getStar());
        mTvReviewDetail.setText(purchase.getStar() > 0 ? R.string.purchase_review_detail : R.string.purchase_review_yet);
    }

    @Override
    public final void onRefresh() {
        loadPurchase();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the request code used in onClickReviewDetail. The rating goes into both the
        // bar and purchase, so a later showPurchase or review launch sees it, and the bar is
        // locked against further edits.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Falls back to 0 when the reply carries no rating.
            float rating = data.getFloatExtra("arg_rating", 0);
            mRbFeedback.setRating(rating);
            purchase.setStar(rating);
            mRbFeedback.setIsIndicator(true);
            mTvReviewDetail.setText(R.string.purchase_review_detail);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on taps via the generated binding, and directly after a fetch when arg_to_review was
     * present. It passes the current purchase, so purchase must be non-null.
     */
    @OnClick(R.id.tv_review_detail)
    public void onClickReviewDetail() {
        Intent i = new Intent(this, ReviewPurchaseActivity.class);
        i.putExtra("arg_purchase", purchase);
        startActivityForResult(i, 1001);
    }
}
