/*
 * Request body that Gson turns into JSON with id, status, note, voucher code and a production
 * array of longs.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class BookingCancel {
    @SerializedName("id")
    private long id;

    /**
     * A long here, while Booking keeps status as an int; values such as Booking.STATUS_CANCEL, -1,
     * fit either type.
     */
    @SerializedName("status")
    private long status;

    @SerializedName("note")
    private String note;

    @SerializedName("voucher_code")
    private String voucherCode;

    /**
     * Null until set; Gson by default leaves null fields out of the JSON it writes, so no
     * production key is sent then.
     */
    @SerializedName("production")
    private long[] production = null;

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long[] getProduction() {
        return production;
    }

    public long getStatus() {
        return status;
    }

    public String getVoucherCode() {
        return voucherCode;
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

    public void setStatus(long status) {
        this.status = status;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
