/*
 * Shows news items in a RecyclerView, one row per item from the item_news layout. Each row gets
 * the title, a formatted creation time and a background that marks whether the item was read. Each
 * holder forwards clicks to the listener given to the adapter, with its current adapter position.
 * The adapter stores the caller's list reference, so changes to that list show up after a notify
 * call.
 */
package com.valritor.virgonails.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.News;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DateFormatter;
import unnamed.OnItemClickListener;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    public List<News> items;
    public OnItemClickListener listener;
    public Context context;

    public NewsAdapter(Context context, List<News> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        News item = items.get(position);

        holder.mTvTitle.setText(item.getTitle());
        holder.mTvTime.setText(DateFormatter.formatDate(item.getCreatedAt()));

        // Both branches set a background, so a recycled holder never keeps the previous row's read
        // state. Read rows take the theme's selectableItemBackground, resolved from the row's own
        // context.
        if (item.isRead) {
            TypedValue outValue = new TypedValue();
            holder.mLayout.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.mLayout.setBackgroundResource(outValue.resourceId);
        } else {
            holder.mLayout.setBackground(ContextCompat.getDrawable(holder.mLayout.getContext(), R.drawable.bg_notification_not_read));
        }
    }

    public static class NewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView mTvTitle;

        @BindView(R.id.tv_time)
        public TextView mTvTime;

        @BindView(R.id.mLayout)
        public View mLayout;

        public NewsHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // With a null listener the row gets no click handler. getAdapterPosition is read
            // inside onClick, so the position reflects moves made after binding.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
