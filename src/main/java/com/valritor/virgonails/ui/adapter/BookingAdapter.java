/*
 * Shows the time blocks of one BookingBlock as buttons that can be selected. The caller sets
 * bookingBlock and selectedPosition directly and refreshes the list, and onBindViewHolder then
 * styles each block by whether it is available (isStatus) and whether it is the selected one.
 * Clicks only report the adapter position to the listener; nothing in this class changes the
 * selection.
 */
package com.valritor.virgonails.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.BookingBlock;
import com.valritor.virgonails.io.model.BookingBlockItem;

import androidx.core.content.ContextCompat;
import unnamed.OnItemClickListener;

public final class BookingAdapter extends RecyclerView.Adapter {

    /**
     * Null until assigned; while it is null the adapter shows no items.
     */
    public BookingBlock bookingBlock;

    /**
     * -1 means no block is selected.
     */
    public int selectedPosition = -1;

    public Context context;

    public OnItemClickListener listener;

    public int whiteColor, blackColor, hintColor;

    public BookingAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The three colors are resolved once here rather than on every bind.
        whiteColor = ContextCompat.getColor(context, R.color.white);
        blackColor = ContextCompat.getColor(context, R.color.black);
        hintColor = ContextCompat.getColor(context, R.color.hint_text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookingHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_booking_block, parent, false), listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingBlockItem item = bookingBlock.getItems().get(position);
        boolean isSelected = selectedPosition == position;
        // An available selected block gets white text, an available unselected one black, and an
        // unavailable one the hint color whatever the selection; setSelected above still follows
        // selectedPosition.
        int textColor = item.isStatus() ? selectedPosition == position ? whiteColor : blackColor : hintColor;
        int backgroundRes = item.isStatus() ? R.drawable.btn_green_bg : R.drawable.btn_green_bg_disable;
        ((BookingHolder) holder).mTvTitle.setText(item.getBlock());
        ((BookingHolder) holder).mTvTitle.setSelected(isSelected);
        ((BookingHolder) holder).mTvTitle.setTextColor(textColor);
        ((BookingHolder) holder).mTvTitle.setBackgroundResource(backgroundRes);
    }

    /**
     * The first available block, where the list starts; null when no block is available.
     */
    public final Integer getStartPosition() {
        // The loop is bounded by getItemCount, so a null bookingBlock returns null without being
        // read. Example: statuses false, true, true give 1.
        for (int i = 0; i < getItemCount(); i++) {
            if (bookingBlock.getItems().get(i).isStatus()) {
                return i;
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return bookingBlock == null ? 0 : bookingBlock.getItems().size();
    }

    public static class BookingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        public TextView mTvTitle;

        public BookingHolder(View view, OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);

            // Without a listener, blocks are not clickable.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
