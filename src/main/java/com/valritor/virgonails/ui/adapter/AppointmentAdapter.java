/*
 * Turns a list of appointments into rows for a RecyclerView laid out by the SuperSLiM layout
 * manager, optionally split into one section per day. appendItems wraps each appointment in an
 * AppointmentItem; when groupByDate is on, it puts a header item in front of each new day, and
 * every item records the position of its section's header. getItemViewType reports 1 for headers
 * and 0 for rows, and onCreateViewHolder picks the matching layout. onBindViewHolder fills the
 * holder and writes the section data into the view's GridSLM layout params. Rows show the staff
 * name, time, note and a round avatar.
 */
package com.valritor.virgonails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Appointment;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.ColorPalette;
import unnamed.DateFormatter;
import com.bumptech.glide.request.RequestOptions;
import unnamed.LetterDrawable;
import unnamed.AppUtils;
import unnamed.OnItemClickListener;

public final class AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of headers and rows in display order; an index here is an adapter position.
     */
    public ArrayList<AppointmentItem> items = new ArrayList<>();

    /** Number of heading items in this adapter. */
    public int headerCount;

    public Context context;

    public OnItemClickListener listener;

    /**
     * Header flags copied into every header's layout params; starts as inline and sticky.
     */
    public int headerDisplay;

    /**
     * Only appendItems reads this, so changing it affects items appended afterwards, not those
     * already held.
     */
    public boolean groupByDate;

    public AppointmentAdapter(Context context, List<Appointment> appointments, OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.headerDisplay = LayoutManager.LayoutParams.HEADER_INLINE | LayoutManager.LayoutParams.HEADER_STICKY;
        // groupByDate is still false at this point, so the initial list is added without headers.
        appendItems(appointments);
    }

    /**
     * Adds items to the adapter from a list.
     */
    public final void appendItems(List<Appointment> data) {
        // Defaults for an empty adapter: an offset of -1 marks rows outside any date section, and
        // their section index stays 0.
        int sectionOffset = -1;
        int sectionIndex = 0;
        long currentDate = 0;

        int lastItemIndex = items.size() - 1;
        // Continue from the last stored item, so a new page that starts on the same day as the
        // previous page joins that section instead of getting a second header.
        if (lastItemIndex >= 0) {
            AppointmentItem item = items.get(lastItemIndex);
            currentDate = item.appointment.getPlanDateLong();
            sectionOffset = item.sectionOffset;
            sectionIndex = item.sectionIndex;
        }

        int count = data.size();
        for (int i = 0; i < count; i++) {
            Appointment item = data.get(i);
            if (groupByDate) {
                long date = item.getPlanDateLong();

                if (!DateFormatter.isSameDay(date, currentDate)) {
                    currentDate = date;
                    sectionOffset = 0;
                    // The header's own position, after every row already held. Example: days
                    // D1, D1, D2 put a header at 0, rows 1 and 2 with index 0, and a header at 3.
                    sectionIndex = items.size();
                    headerCount++;

                    items.add(new AppointmentItem(item, true, sectionOffset, sectionIndex));
                }
            }
            // Each appointment adds one row after its header, if any, carrying the section values
            // current at that point.
            items.add(new AppointmentItem(item, false, sectionOffset, sectionIndex));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppointmentItem item = this.items.get(position);
        final View view = holder.itemView;
        // from converts whatever params the inflated view carries into GridSLM params, so the
        // section fields can be set on them.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());

        if (item.isHeader) {
            ((AppointmentHeaderHolder) holder).tvTime.setText(DateFormatter.formatDate(item.appointment.getPlanDate()));
            lp.headerDisplay = headerDisplay;
            // An inline header spans the full width; a non-inline one only wraps its text.
            if (!lp.isHeaderInline()) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
        } else {
            ((AppointmentHolder) holder).bind(context, this.items.get(position).appointment);
        }

        // Grouped items (offset 0) get 1 and ungrouped items (offset -1) get 2; setFirstPosition
        // below tells the layout manager where the item's section begins.
        lp.setSlm(item.sectionOffset != 0 ? 2 : 1);
        lp.setFirstPosition(item.sectionIndex);
        view.setLayoutParams(lp);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for header items, so those get the header layout
        // and holder.
        if (viewType == 1) {
            return new AppointmentHeaderHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_appointment_header, parent, false), listener);
        }
        return new AppointmentHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_appointment, parent, false), listener);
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
     * Holder for one appointment row; ButterKnife.bind in the constructor fills its four view
     * fields.
     */
    public static class AppointmentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_staff_avatar) public ImageView mIvAvatar;

        @BindView(R.id.tv_time) public TextView mTvTime;

        @BindView(R.id.tv_title) public TextView mTvTitle;

        @BindView(R.id.tv_content) public TextView mTvContent;

        public AppointmentHolder(View view, OnItemClickListener listener) {
            super(view);

            ButterKnife.bind(this, view);

            // With no listener the row is not clickable; otherwise a click reports the holder's
            // current adapter position, which counts header rows too.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Fills the row from one appointment. A recycled holder comes back here for each new
         * appointment, so every view is set again.
         */
        public void bind(Context context, Appointment appointment) {
            this.mTvTitle.setText(appointment.getStaffName());
            // hh:mm a gives a 12-hour time with an AM/PM marker; for example, 14:05 shows as 02:05
            // PM in an English locale.
            this.mTvTime.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(DateFormatter.parseCalendar(appointment.getPlanDate()).getTime()));
            this.mTvContent.setText(AppUtils.toStyledText(appointment.getNote()));

            // Cancel any image load still running for the previous appointment so it cannot land
            // in this recycled view.
            Glide.with(context).clear(mIvAvatar);
            String staffName = appointment.getStaffName();
            String staffAvatar = appointment.getStaffPhoto();
            String initial;
            // A null or empty name gives an empty initial. Otherwise the initial is the first
            // character, trimmed, so a name that starts with a space also gives an empty initial.
            if (TextUtils.isEmpty(staffName)) {
                initial = "";
            } else {
                try {
                    staffName = staffName.substring(0, 1);
                } catch (StringIndexOutOfBoundsException e) {
                    staffName = staffName.substring(0, 1);
                }
                initial = staffName.trim();
            }
            LetterDrawable.Builder builder = new LetterDrawable.Builder();
            builder.prepare();
            builder.typeface = TypefaceUtils.load(context.getAssets(), "fonts/helvetica-neue-regular.ttf");
            // palette.colors needs at least nine entries, since slots 0 to 8 are read below.
            // Example: the initial M becomes m, which is in mno, so it picks slot 4.
            ColorPalette palette = ColorPalette.instance;
            String firstLetter = (initial.length() > 1 ? initial.substring(0, 1) : initial).toLowerCase(Locale.ROOT);
            // Letters of either case map in groups of three to a palette slot, anything else to the last one
            int color = "abc".contains(firstLetter) ? palette.colors.get(0)
                    : "def".contains(firstLetter) ? palette.colors.get(1)
                    : "ghi".contains(firstLetter) ? palette.colors.get(2)
                    : "jkl".contains(firstLetter) ? palette.colors.get(3)
                    : "mno".contains(firstLetter) ? palette.colors.get(4)
                    : "pqr".contains(firstLetter) ? palette.colors.get(5)
                    : "stu".contains(firstLetter) ? palette.colors.get(6)
                    : "vwx".contains(firstLetter) ? palette.colors.get(7) : palette.colors.get(8);
            builder.prepare();
            builder.color = color;
            builder.text = initial;
            // The letter avatar serves both as the placeholder while the photo loads and as the
            // error image if the load fails.
            LetterDrawable avatarHolder = new LetterDrawable(builder);
            Glide.with(context).clear(mIvAvatar);
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop()).placeholder(avatarHolder)
                    .error(avatarHolder);
            // The staff photo is cropped to a circle before it is shown.
            Glide.with(context)
                    .load(staffAvatar)
                    .apply(options)
                    .into(mIvAvatar);
        }

    }

    /**
     * Holder for a date header; it uses only tvTime, found directly rather than through
     * ButterKnife.
     */
    public static final class AppointmentHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public AppointmentHeaderHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }

            tvTime = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public final String toString() {
            return tvTime.getText().toString();
        }
    }

    /**
     * One adapter position, either a header or a row, each pointing to an appointment; a header
     * shows the date of the first appointment in its day.
     */
    public static final class AppointmentItem {

        public boolean isHeader;
        public Appointment appointment;
        /**
         * sectionOffset is 0 inside a date section and -1 when items are ungrouped; sectionIndex
         * is the position of the section's header, or 0 when ungrouped.
         */
        public int sectionOffset;
        public int sectionIndex;

        public AppointmentItem(Appointment item, boolean isHeader, int sectionOffset, int sectionIndex) {
            this.isHeader = isHeader;
            this.appointment = item;
            this.sectionOffset = sectionOffset;
            this.sectionIndex = sectionIndex;
        }
    }
}
