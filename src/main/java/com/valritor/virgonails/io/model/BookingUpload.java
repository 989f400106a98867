/*
 * Request body that Gson turns into JSON for a booking: id, booking time string, note, voucher
 * code and a production array of longs. It has no status field, unlike BookingCancel.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class BookingUpload {
    @SerializedName("id")
    private long id;

    @SerializedName("booking_time")
    private String bookingTime;

    @SerializedName("note")
    private String note;

    @SerializedName("voucher_code")
    private String voucherCode;

    /**
     * Null until set; Gson by default omits null fields when writing, so an unset array sends no
     * production key, while an empty array sends [].
     */
    @SerializedName("production")
    private long[] production = null;

    public String getBookingTime() {
        return bookingTime;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long[] getProduction() {
        return production;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProduction(long[] production) {
        this.production = production;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
