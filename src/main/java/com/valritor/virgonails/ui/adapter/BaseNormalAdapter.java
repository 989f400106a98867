/*
 * Base for list adapters whose rows show a name, a value and a description for each item of type
 * T. It holds the item list and click listener, and subclasses supply the three texts through
 * getName, getValue and getDescription. A null entry in the list reports view type 1 and any other
 * entry 0, so a subclass can give null entries their own layout.
 */
package com.valritor.virgonails.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.R;

import java.util.List;

import unnamed.OnItemClickListener;

public abstract class BaseNormalAdapter<T> extends RecyclerView.Adapter<BaseNormalAdapter.BaseViewHolder> {

    public LayoutInflater inflater;

    public Context context;

    public List<T> items;

    public OnItemClickListener listener;

    public BaseNormalAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row. The list is kept by reference, so later changes to
     * it need another notify call.
     */
    public final void setItems(List<T> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public final T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.items.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty here, but getItem and getItemViewType still need a non-null
        // list or they throw.
        return this.items != null ? this.items.size() : 0;
    }

    public abstract String getName(T item);

    public abstract String getValue(T item);

    public abstract String getDescription(T item);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_item_normal)
        public TextView name;

        @BindView(R.id.tv_value_item_normal) public TextView value;

        @BindView(R.id.tv_decs_item_normal) public TextView decs;

        public BaseViewHolder(View view, OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            if (listener == null) {
                return;
            }

            // The click handler goes on the l_item_root view, which must exist in the layout
            // whenever a listener is given.
            view.findViewById(R.id.l_item_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip clicks when the holder no longer has an adapter position, for example
                    // while its item is being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Holder with no click handling, since it passes a null listener to the base constructor.
     */
    public static final class SimpleViewHolder extends BaseViewHolder {

        public SimpleViewHolder(View view) {
            super(view, null);
        }
    }
}
