package com.valritor.virgonails.ui.adapter;

import android.view.View;

import unnamed.OnItemClickListener;

/**
 * Forwards clicks on a booking row to the shared listener. It passes what holder.getAdapterPosition() returns at
 * click time, not at creation time.
 */
public final class BookingClickListener implements View.OnClickListener {
    public final BookingsAdapter.BookingHolder holder;
    public final OnItemClickListener listener;

    public BookingClickListener(BookingsAdapter.BookingHolder holder, OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, holder.getAdapterPosition());
    }
}
