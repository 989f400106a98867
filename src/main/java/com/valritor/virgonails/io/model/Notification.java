/*
 * Holds one notification that Gson fills from the JSON keys in the annotations, and turns its
 * event string into an Android Intent for the screen that handles it. getIntent matches event
 * against the EVENT_TYPE constants and passes documentId as an extra. That extra holds the
 * booking, appointment, purchase or news id, depending on the event. Events with no matching case
 * get null back, so callers must check before starting an activity.
 */
package com.valritor.virgonails.io.model;

import android.content.Context;
import android.content.Intent;

import com.valritor.virgonails.ui.AddBookingActivity;
import com.valritor.virgonails.ui.AppointmentDetailActivity;
import com.valritor.virgonails.ui.HealthRecordActivity;
import com.valritor.virgonails.ui.MainActivity;
import com.valritor.virgonails.ui.NewsDetailActivity;
import com.valritor.virgonails.ui.PurchaseDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Pair;
import com.google.gson.annotations.SerializedName;
import androidx.core.os.BundleKt;

public final class Notification {
    /**
     * These are compile-time constants, which is what lets getIntent use them as case labels.
     */
    public static final String EVENT_TYPE_POINT = "CUSTOMER_UPDATE_POINT";
    public static final String EVENT_TYPE_HEALTH_RECORD = "CUSTOMER_REMINDER_FILL_HEALTH_RECORD";
    /**
     * This value equals EVENT_TYPE_CUSTOMER_FEEDBACK, so comparisons cannot tell the two apart,
     * and a switch holding both as labels would not compile.
     */
    public static final String EVENT_TYPE_UPDATE_BOOKING = "CUSTOMER_FEEDBACK";
    public static final String EVENT_TYPE_SYSTEM_TYPE = "SYSTEM_TYPE";
    public static final String EVENT_TYPE_REQUEST_FEEDBACK = "REQUEST_FEEDBACK";
    public static final String EVENT_TYPE_PENDING_TRANSACTION = "PENDING_TRANSACTION";
    public static final String EVENT_TYPE_NEW_TRANSACTION = "NEW_TRANSACTION";

    public static final String EVENT_TYPE_ADD_BOOKING = "ADD_BOOKING";
    public static final String EVENT_TYPE_BOOKING_ACCEPT_REMINDER = "BOOKING_ACCEPT_REMINDER";
    public static final String EVENT_TYPE_BOOKING_DELETED_REMINDER = "BOOKING_DELETED_REMINDER";
    public static final String EVENT_TYPE_BOOKING_CANCEL_REMINDER = "BOOKING_CANCEL_REMINDER";
    public static final String EVENT_TYPE_BOOKING_CREATED_REMINDER = "BOOKING_CREATED_REMINDER";

    public static final String EVENT_TYPE_CUSTOMER_REMINDER_APPOINTMENT = "CUSTOMER_REMINDER_APPOINTMENT";
    public static final String EVENT_TYPE_CUSTOMER_FEEDBACK_RATE = "CUSTOMER_FEEDBACK_RATE";
    public static final String EVENT_TYPE_CUSTOMER_FEEDBACK = "CUSTOMER_FEEDBACK";
    public static final String EVENT_TYPE_CUSTOMER_NEWS_ADDED = "CUSTOMER_NEWS_ADDED";
    public static final String EVENT_TYPE_SHOP_ADD_NEWS = "SHOP_ADD_NEWS";

    /**
     * The single Companion instance, built through the marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Gson accepts this value under either documentId or object_id when reading and writes it as
     * documentId. If both keys appear, the one read last wins.
     */
    @SerializedName(alternate = "object_id", value = "documentId")
    private long documentId;
    @SerializedName("cid")
    private long cid;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("event")
    private String event;
    @SerializedName("id")
    private long id;
    @SerializedName("message")
    private String message;
    @SerializedName("object_type")
    private int objectType;
    @SerializedName("read")
    private boolean read;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("value")
    private double value;

    /**
     * Gson uses this constructor, so any key missing from the JSON keeps these defaults. Because
     * event starts as "" rather than null, getIntent returns null for a record whose event was
     * never set.
     */
    public Notification() {
        documentId = 0;
        cid = 0;
        createdAt = "";
        event = "";
        id = 0;
        message = "";
        objectType = 0;
        read = false;
        timestamp = 0;
        value = 0;
    }

    /**
     * The returned Intent is built but never started here. For example, event
     * BOOKING_CANCEL_REMINDER with documentId 42 gives an Intent for AddBookingActivity carrying
     * arg_booking_id = 42L.
     */
    public final Intent getIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Matching uses String.equals, so it is exact and case-sensitive. event must not be null
        // here, because switching on a null String throws NullPointerException.
        switch (event) {
            case EVENT_TYPE_ADD_BOOKING:
            case EVENT_TYPE_BOOKING_CREATED_REMINDER:
            case EVENT_TYPE_BOOKING_ACCEPT_REMINDER:
            case EVENT_TYPE_BOOKING_CANCEL_REMINDER:
            case EVENT_TYPE_BOOKING_DELETED_REMINDER:
                // bundleOf stores the boxed documentId as a long extra, so the receiving activity
                // must read it with getLong.
                return new Intent(context, AddBookingActivity.class)
                        .putExtras(BundleKt.bundleOf(
                                new Pair<>("arg_booking_id", documentId)
                        ));

            case EVENT_TYPE_CUSTOMER_REMINDER_APPOINTMENT:
                return new Intent(context, AppointmentDetailActivity.class)
                        .putExtras(BundleKt.bundleOf(
                                new Pair<>("arg_appointment_id", documentId)
                        ));

            case EVENT_TYPE_HEALTH_RECORD:
                return new Intent(context, HealthRecordActivity.class);

            case EVENT_TYPE_POINT:
                return new Intent(context, MainActivity.class);

            // Two extras: the purchase id, and arg_to_review = true stored as a boolean.
            case EVENT_TYPE_CUSTOMER_FEEDBACK_RATE:
                return new Intent(context, PurchaseDetailActivity.class)
                        .putExtras(BundleKt.bundleOf(
                                new Pair<>("arg_purchase_id", documentId),
                                new Pair<>("arg_to_review", true)
                        ));

            case EVENT_TYPE_CUSTOMER_NEWS_ADDED:
            case EVENT_TYPE_SHOP_ADD_NEWS:
                return new Intent(context, NewsDetailActivity.class)
                        .putExtras(BundleKt.bundleOf(
                                new Pair<>("arg_news_id", documentId)
                        ));
        }

        // Reached for SYSTEM_TYPE, REQUEST_FEEDBACK, PENDING_TRANSACTION, NEW_TRANSACTION,
        // CUSTOMER_FEEDBACK, "" and any unknown event.
        return null;
    }

    public final long getCid() {
        return cid;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final long getDocumentId() {
        return documentId;
    }

    public final String getEvent() {
        return event;
    }

    public final long getId() {
        return id;
    }

    public final String getMessage() {
        return message;
    }

    public final int getObjectType() {
        return objectType;
    }

    public final boolean getRead() {
        return read;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final double getValue() {
        return value;
    }

    public final void setCid(long cid) {
        this.cid = cid;
    }

    public final void setCreatedAt(String createdAt) {
        // The String setters reject null through Intrinsics and throw, which keeps createdAt,
        // event and message non-null when they are set from code.
        Intrinsics.checkNotNullParameter(createdAt, "<set-?>");
        this.createdAt = createdAt;
    }

    public final void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public final void setEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "<set-?>");
        this.event = event;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    /**
     * Holds no state. The DefaultConstructorMarker argument is ignored and only chains to the private
     * constructor.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
