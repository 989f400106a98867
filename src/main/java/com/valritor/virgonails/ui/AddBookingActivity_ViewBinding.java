/*
 * Connects AddBookingActivity to its layout when constructed with the activity and its root view.
 * It looks up each view by id, casts it to the type of the matching activity field, and stores it
 * there. It gives nine clickable views a BookingClickListener that remembers the view's id, and
 * reads three resource values. BookingClickListener.doClick maps that id to one handler method on
 * the activity. unbind clears the view fields and listeners. It may be called once, after which
 * the binding holds nothing.
 */
package com.valritor.virgonails.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.ceryle.segmentedbutton.SegmentedButton;
import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AddBookingActivity's views, resources and click handlers. unbind reverses them.
 */
public class AddBookingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public AddBookingActivity target;

    /**
     * These nine views are kept only so unbind can remove their click listeners. btn_transfer and
     * iv_healthRecord have no field on the activity, so these are their only references here.
     */
    public View mEtDateView;
    public View mIvCalendarDobView;
    public View mTilTimeView;
    public View mEtServiceView;
    public View mEtStatusView;
    public View btnCancelView;
    public View mEtTimeView;
    public View transferView;
    public View healthRecordView;

    /**
     * Every lookup uses findRequiredView, which throws when the id is missing from source.
     * castView throws when the view has another type. The quoted text names the field and method
     * for that error message.
     */
    public AddBookingActivity_ViewBinding(final AddBookingActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views follow one pattern: find, cast into the activity field, keep in a field
        // here, then attach a listener tagged with the view's id.
        view = Utils.findRequiredView(source, R.id.et_date, "field 'mEtDate' and method 'onClickDate'");
        target.mEtDate = Utils.castView(view, R.id.et_date, "field 'mEtDate'", EditText.class);
        mEtDateView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.et_date));
        // Views without a click handler are found and cast in one step and are not kept here.
        target.mLDate = Utils.castView(Utils.findRequiredView(source, R.id.ll_date, "field 'mLDate'"), R.id.ll_date, "field 'mLDate'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_calendar_dob, "field 'mIvCalendarDob' and method 'onmIvCalendarDobClicked'");
        target.mIvCalendarDob = Utils.castView(view, R.id.iv_calendar_dob, "field 'mIvCalendarDob'", ImageView.class);
        mIvCalendarDobView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.iv_calendar_dob));
        view = Utils.findRequiredView(source, R.id.til_time, "field 'mTilTime' and method 'onmTilTimeClicked'");
        target.mTilTime = Utils.castView(view, R.id.til_time, "field 'mTilTime'", TextInputLayout.class);
        mTilTimeView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.til_time));
        target.mTilStatus = Utils.castView(Utils.findRequiredView(source, R.id.til_status, "field 'mTilStatus'"), R.id.til_status, "field 'mTilStatus'", TextInputLayout.class);
        target.mTilDate = Utils.castView(Utils.findRequiredView(source, R.id.til_date, "field 'mTilDate'"), R.id.til_date, "field 'mTilDate'", TextInputLayout.class);
        target.mTilServices = Utils.castView(Utils.findRequiredView(source, R.id.til_services, "field 'mTilServices'"), R.id.til_services, "field 'mTilServices'", TextInputLayout.class);
        target.mTilCustomerComment = Utils.castView(Utils.findRequiredView(source, R.id.til_customer_comment, "field 'mTilCustomerComment'"), R.id.til_customer_comment, "field 'mTilCustomerComment'", TextInputLayout.class);
        target.mTabAmPm = Utils.castView(Utils.findRequiredView(source, R.id.tab_am_pm, "field 'mTabAmPm'"), R.id.tab_am_pm, "field 'mTabAmPm'", SegmentedButtonGroup.class);
        target.mSmbAm = Utils.castView(Utils.findRequiredView(source, R.id.smb_am, "field 'mSmbAm'"), R.id.smb_am, "field 'mSmbAm'", SegmentedButton.class);
        target.mSmbPm = Utils.castView(Utils.findRequiredView(source, R.id.smb_pm, "field 'mSmbPm'"), R.id.smb_pm, "field 'mSmbPm'", SegmentedButton.class);
        view = Utils.findRequiredView(source, R.id.et_service, "field 'mEtService' and method 'onSelectService'");
        target.mEtService = Utils.castView(view, R.id.et_service, "field 'mEtService'", EditText.class);
        mEtServiceView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.et_service));
        target.mRvStartTime = Utils.castView(Utils.findRequiredView(source, R.id.rv_startTime, "field 'mRvStartTime'"), R.id.rv_startTime, "field 'mRvStartTime'", RecyclerView.class);
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtNote = Utils.castView(Utils.findRequiredView(source, R.id.et_note, "field 'mEtNote'"), R.id.et_note, "field 'mEtNote'", EditText.class);
        target.mPgbLoadingBookingBlock = Utils.castView(Utils.findRequiredView(source, R.id.pgb_loading_bookingBlock, "field 'mPgbLoadingBookingBlock'"), R.id.pgb_loading_bookingBlock, "field 'mPgbLoadingBookingBlock'", ProgressBar.class);
        // Stored as a plain View, so no cast is needed.
        target.tvEmptyBlock = Utils.findRequiredView(source, R.id.tv_emptyBlock, "field 'tvEmptyBlock'");
        view = Utils.findRequiredView(source, R.id.et_status, "field 'mEtStatus' and method 'onmBtnCashClicked'");
        target.mEtStatus = Utils.castView(view, R.id.et_status, "field 'mEtStatus'", EditText.class);
        mEtStatusView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.et_status));
        target.mIvQrCode = Utils.castView(Utils.findRequiredView(source, R.id.iv_qrCode, "field 'mIvQrCode'"), R.id.iv_qrCode, "field 'mIvQrCode'", ImageView.class);
        target.mEtVoucherCode = Utils.castView(Utils.findRequiredView(source, R.id.et_voucherCode, "field 'mEtVoucherCode'"), R.id.et_voucherCode, "field 'mEtVoucherCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClickCancelBooking'");
        // The cancel button is also kept as a plain View, both on the activity and here.
        target.btnCancel = view;
        btnCancelView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.btnCancel));
        view = Utils.findRequiredView(source, R.id.et_time, "field 'mEtTime' and method 'onmTvTimeClicked'");
        target.mEtTime = Utils.castView(view, R.id.et_time, "field 'mEtTime'", EditText.class);
        mEtTimeView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.et_time));
        // Only a listener is attached. The activity gets no field for the transfer button or,
        // below, the health record icon.
        view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'onmBtnTransferClicked'");
        transferView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.btn_transfer));
        view = Utils.findRequiredView(source, R.id.iv_healthRecord, "method 'onHealthRecord'");
        healthRecordView = view;
        view.setOnClickListener(new BookingClickListener(target, R.id.iv_healthRecord));

        // Resources come from the root view's context. Pixel size is rounded to whole pixels by
        // getDimensionPixelSize.
        Resources res = source.getContext().getResources();
        target.mQrCodeSize = res.getDimensionPixelSize(R.dimen.qr_code_size);
        // The status names and their colours are read as two separate arrays from the same
        // resources.
        target.mBookingStatuses = res.getStringArray(R.array.booking_status);
        target.mBookingStatusColors = res.getIntArray(R.array.booking_status_color);
    }

    /**
     * Final, so subclasses cannot skip the clearing steps.
     */
    @Override
    public final void unbind() {
        AddBookingActivity target = this.target;
        // A second call throws rather than failing later on the already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so the binding no longer references the activity even as
        // it clears the rest.
        this.target = null;

        // Every view field set by the constructor is cleared. The three resource values read at
        // the end of the constructor stay on the activity.
        target.mEtDate = null;
        target.mLDate = null;
        target.mIvCalendarDob = null;
        target.mTilTime = null;
        target.mTilStatus = null;
        target.mTilDate = null;
        target.mTilServices = null;
        target.mTilCustomerComment = null;
        target.mTabAmPm = null;
        target.mSmbAm = null;
        target.mSmbPm = null;
        target.mEtService = null;
        target.mRvStartTime = null;
        target.mToolbar = null;
        target.mEtNote = null;
        target.mPgbLoadingBookingBlock = null;
        target.tvEmptyBlock = null;
        target.mEtStatus = null;
        target.mIvQrCode = null;
        target.mEtVoucherCode = null;
        target.btnCancel = null;
        target.mEtTime = null;

        // Each listener holds the activity, so it is removed from its view before the view
        // reference is dropped. Without this, a view that outlives the activity would keep it
        // reachable.
        mEtDateView.setOnClickListener(null);
        mEtDateView = null;
        mIvCalendarDobView.setOnClickListener(null);
        mIvCalendarDobView = null;
        mTilTimeView.setOnClickListener(null);
        mTilTimeView = null;
        mEtServiceView.setOnClickListener(null);
        mEtServiceView = null;
        mEtStatusView.setOnClickListener(null);
        mEtStatusView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        mEtTimeView.setOnClickListener(null);
        mEtTimeView = null;
        transferView.setOnClickListener(null);
        transferView = null;
        healthRecordView.setOnClickListener(null);
        healthRecordView = null;
    }

    /**
     * Forwards a click on one of the bound views to its handler on the activity.
     */
    public static final class BookingClickListener extends DebouncingOnClickListener {
        /**
         * The activity whose handler runs. It is set for the listener's lifetime and is not
         * cleared by unbind.
         */
        public final AddBookingActivity activity;
        /**
         * The layout id the listener was attached for. It chooses the handler in doClick.
         */
        public final int viewId;

        /**
         * One instance is made per clickable view, so each listener knows which view it serves
         * without inspecting the view passed to doClick.
         */
        public BookingClickListener(AddBookingActivity activity, int viewId) {
            super();
            this.activity = activity;
            this.viewId = viewId;
        }

        /**
         * DebouncingOnClickListener calls this for an accepted click and drops clicks that follow
         * too closely.
         */
        @Override
        public final void doClick(View view) {
            // Dispatch uses the stored id, not view.getId(). An id missing from these cases does
            // nothing.
            switch (viewId) {
                case R.id.btnCancel:
                    activity.onClickCancelBooking();
                    break;
                case R.id.et_status:
                    // The status field's click goes to onmBtnCashClicked.
                    activity.onmBtnCashClicked();
                    break;
                case R.id.btn_transfer:
                    activity.onmBtnTransferClicked();
                    break;
                case R.id.et_time:
                    activity.onmTvTimeClicked();
                    break;
                case R.id.til_time:
                    activity.onmTilTimeClicked();
                    break;
                case R.id.iv_calendar_dob:
                    activity.onmIvCalendarDobClicked();
                    break;
                case R.id.et_date:
                    activity.onClickDate();
                    break;
                case R.id.et_service:
                    activity.onSelectService();
                    break;
                case R.id.iv_healthRecord:
                    activity.onHealthRecord();
                    break;
            }
        }
    }
}
