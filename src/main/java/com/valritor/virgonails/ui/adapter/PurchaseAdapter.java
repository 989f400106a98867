/*
 * Lists purchases in a RecyclerView built from the item_purchase layout. Each row shows the
 * product, the formatted total price, the customer name, the creation time, a star rating and a
 * read or unread background. Holders bind their views through ButterKnife and hand clicks to
 * HolderClickListener with type 0, which casts them back to PurchaseHolder and passes the position
 * at click time. The adapter holds the caller's list, so the caller changes that list and then
 * notifies.
 */
package com.valritor.virgonails.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Purchase;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DateFormatter;
import unnamed.AppUtils;
import unnamed.OnItemClickListener;

public final class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseHolder> {
    public List<Purchase> items;
    public OnItemClickListener listener;
    public Context context;

    public PurchaseAdapter(Context context, List<Purchase> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public PurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase, parent, false);
        return new PurchaseHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(PurchaseHolder holder, int position) {
        Purchase purchase = items.get(position);
        holder.mTvItem.setText(purchase.getProduction());
        // AppUtils.formatPrice formats the total, and the result is placed into the
        // purchase_item_price string resource.
        holder.mTvPrice.setText(context.getString(R.string.purchase_item_price,
                AppUtils.formatPrice(purchase.getTotalPrice())));
        holder.mTvTitle.setText(purchase.getCustomerName());
        holder.mTvTime.setText(DateFormatter.formatDate(purchase.getCreatedAt()));
        // The purchase's star value is passed straight to the rating bar.
        holder.mRate.setRating(purchase.getStar());

        // Both branches assign a background, so a recycled holder never keeps the previous row's
        // background.
        // Unread rows get the unread highlight, as in the news and bookings lists.
        if (purchase.isRead) {
            TypedValue outValue = new TypedValue();
            holder.mLayout.getContext().getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, outValue, true);
            holder.mLayout.setBackgroundResource(outValue.resourceId);
        } else {
            TypedValue outValue = new TypedValue();
            holder.mLayout.getContext().getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, outValue, true);
            holder.mLayout.setBackgroundResource(outValue.resourceId);
            // This call runs last, so the unread drawable replaces the theme background set just
            // above and is what the row shows.
            holder.mLayout.setBackground(ContextCompat.getDrawable(holder.mLayout.getContext(), R.drawable.bg_notification_not_read));
        }
    }

    public static class PurchaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        public TextView mTvItem;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.rb_rate)
        public RatingBar mRate;
        @BindView(R.id.mLayout)
        public View mLayout;

        public PurchaseHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The type 0 passed here makes HolderClickListener cast this holder as a
            // PurchaseHolder. Without a listener, rows do not react to taps.
            if (listener != null) {
                itemView.setOnClickListener(new HolderClickListener(this, listener, 0));
            }
        }
    }
}
