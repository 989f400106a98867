/*
 * Turns a list of bookings into rows for a RecyclerView laid out by the SuperSLiM layout manager,
 * optionally with a date header in front of each day, in the same way as the appointment list.
 * Booking times are strings, so appendItems parses them to milliseconds to compare days. Each row
 * shows the names of the booked products, the 24-hour booking time, a status label from the
 * booking_status string array, and a background that marks unread bookings. Header rows reuse the
 * appointment header layout and show the day of their first booking.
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
import com.valritor.virgonails.io.model.Booking;
import com.valritor.virgonails.io.model.Product;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;
import unnamed.DateFormatter;
import unnamed.OnItemClickListener;

public final class BookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of headers and rows in display order; an index here is an adapter position.
     */
    public ArrayList<BookingItem> items = new ArrayList<>();

    /** Number of heading items in this adapter. */
    public int headerCount;

    public Context context;

    public OnItemClickListener listener;

    public int headerDisplay;

    /**
     * Labels indexed by status plus 2. They are loaded after appendItems, which does not use them.
     */
    public String[] statusLabels;

    /**
     * Only appendItems reads this, so it must be set before appending; the constructor's call runs
     * with it still false.
     */
    public boolean groupByDate;

    public BookingsAdapter(Context context, List<Booking> bookingList, OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.headerDisplay = LayoutManager.LayoutParams.HEADER_INLINE | LayoutManager.LayoutParams.HEADER_STICKY;
        appendItems(bookingList);
        statusLabels = this.context.getResources().getStringArray(R.array.booking_status);
    }

    /**
     * Adds items to the adapter from a list.
     */
    public final void appendItems(List<Booking> data) {
        int sectionOffset = -1;
        int sectionIndex = 0;
        long currentDate = 0;

        int lastItemIndex = items.size() - 1;
        // Continue the current section from the last stored item, so a page that starts on the
        // same day as the previous one adds no second header.
        if (lastItemIndex >= 0) {
            BookingItem item = items.get(lastItemIndex);
            currentDate = DateFormatter.parseMillis(item.booking.getBookingTime());
            sectionOffset = item.sectionOffset;
            sectionIndex = item.sectionIndex;
        }

        int count = data.size();
        for (int i = 0; i < count; i++) {
            Booking item = data.get(i);
            if (groupByDate) {
                long date = DateFormatter.parseMillis(item.getBookingTime());

                if (!DateFormatter.isSameDay(date, currentDate)) {
                    currentDate = date;
                    sectionOffset = 0;
                    // The header's own position, after every row already held. Bookings on D1
                    // then D2 put headers at 0 and 2.
                    sectionIndex = items.size();
                    headerCount++;

                    items.add(new BookingItem(item, true, sectionOffset, sectionIndex));
                }
            }
            // Each booking adds one row after its header, if any, with the section values current
            // at that point.
            items.add(new BookingItem(item, false, sectionOffset, sectionIndex));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookingItem item = this.items.get(position);
        final View view = holder.itemView;
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());

        if (item.isHeader) {
            ((BookingHeaderHolder) holder).tvTime.setText(DateFormatter.formatDate(item.booking.getBookingTime()));
            // Every header gets the same flags; inline headers span the full width and others wrap
            // their text.
            lp.headerDisplay = headerDisplay;
            if (!lp.isHeaderInline()) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
        } else {
            ((BookingHolder)holder).bind((BookingHolder) holder, this.items.get(position).booking);
        }

        // Grouped rows (offset 0) get 1 and ungrouped rows (offset -1) get 2. A negative section
        // index is rejected when stored.
        lp.setSlm(item.sectionOffset != 0 ? 2 : 1);
        lp.setFirstPosition(item.sectionIndex);
        view.setLayoutParams(lp);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BookingHeaderHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_appointment_header, parent, false), listener);
        }
        return new BookingHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_booking, parent, false), listener);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).isHeader ? 1 : 0;
    }

    /**
     * Inner rather than static so that bind can read the adapter's statusLabels.
     */
    public class BookingHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.mLayout) public View mLayout;

        @BindView(R.id.tv_time) public TextView mTvTime;

        @BindView(R.id.tv_title) public TextView mTvTitle;

        @BindView(R.id.tv_status) public TextView mTvStatus;

        public BookingHolder(View view, OnItemClickListener listener) {
            super(view);

            ButterKnife.bind(this, view);

            if (listener != null) {
                // Without a listener, rows are not clickable.
                view.setOnClickListener(new BookingClickListener(this, listener));
            }
        }

        /**
         * Called with the holder itself as holder. Every view is set on each branch, so a recycled
         * holder keeps nothing from its previous booking.
         */
        public void bind(BookingHolder holder, Booking booking) {
            // getProduction must not return null, or the loop below throws.
            List<Product> products = booking.getProduction();
            StringBuilder productString = new StringBuilder();
            for (Product product : products) {
                productString.append(product.getName()).append(", ");
            }
            // Drops the trailing separator: Gel and Polish build "Gel, Polish, ", and cutting at
            // the last comma leaves "Gel, Polish".
            if (productString.length() > 0){
                holder.mTvTitle.setText(productString.toString().substring(0, productString.lastIndexOf(",")));
            }
            else {
                holder.mTvTitle.setText("");
            }
            try {
                // HH:mm is a 24-hour time in the device's time zone. If parsing or formatting
                // fails, the time is cleared instead of keeping stale text.
                SimpleDateFormat bookingDateFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
                bookingDateFormat.setTimeZone(TimeZone.getDefault());
                String bookingDate = bookingDateFormat.format(DateFormatter.parseCalendar(booking.getBookingTime()).getTime());
                holder.mTvTime.setText(bookingDate);
            } catch (Exception e) {
                e.printStackTrace();
                holder.mTvTime.setText("");
            }
            // Statuses map from -2 upward, so status 0 reads label 2; a status outside the array's
            // range throws.
            holder.mTvStatus.setText(statusLabels[booking.getStatus()+2]);
            // Read bookings get the theme's standard pressable background, resolved from the
            // attribute to a resource id, and unread ones get a highlighted drawable.
            if (booking.isRead){
                TypedValue typedValue = new TypedValue();
                holder.mLayout.getContext().getTheme()
                        .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                holder.mLayout.setBackgroundResource(typedValue.resourceId);
            }
            else {
                holder.mLayout.setBackground(ContextCompat.getDrawable(holder.mLayout.getContext(), R.drawable.bg_notification_not_read));
            }
        }
    }

    /**
     * Holder for a date header; tvTime is found directly rather than through ButterKnife.
     */
    public static final class BookingHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public BookingHeaderHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            if (listener != null) {
                itemView.setOnClickListener(new HolderClickListener(this, listener, 1));
            }

            tvTime = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public final String toString() {
            return tvTime.getText().toString();
        }
    }

    /**
     * One position, either a header or a row, each holding a booking; a header shows the date of
     * its section's first booking. sectionOffset is 0 in a date section and -1 when ungrouped, and
     * sectionIndex is the header's position, or 0 when ungrouped.
     */
    public static final class BookingItem {

        public boolean isHeader;
        public Booking booking;
        public int sectionOffset;
        public int sectionIndex;

        public BookingItem(Booking item, boolean isHeader, int sectionOffset, int sectionIndex) {
            this.isHeader = isHeader;
            this.booking = item;
            this.sectionOffset = sectionOffset;
            this.sectionIndex = sectionIndex;
        }
    }
}
