/*
 * Sends a row click to the shared OnItemClickListener. It passes the holder's adapter position as
 * read at click time, and uses the type flag given at construction to decide which holder class to
 * cast to.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.OnItemClickListener;

public final class HolderClickListener implements View.OnClickListener {
    // 0 for purchase rows, any other value for booking header rows
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final OnItemClickListener listener;

    public HolderClickListener(RecyclerView.ViewHolder holder, OnItemClickListener listener, int type) {
        this.type = type;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag must match the holder's class: with type 0 the holder must be a PurchaseHolder,
        // and with any other value a BookingHeaderHolder, otherwise the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                listener.onItemClick(v, ((PurchaseAdapter.PurchaseHolder) holder).getAdapterPosition());
                break;
            }
            default: {
                listener.onItemClick(v, ((BookingsAdapter.BookingHeaderHolder) holder).getAdapterPosition());
                break;
            }
        }
    }
}
