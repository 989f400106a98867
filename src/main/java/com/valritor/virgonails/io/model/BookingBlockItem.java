/*
 * Gson target pairing a block string with a boolean status; isStatus uses the is-prefix getter
 * form for the boolean.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class BookingBlockItem {
    @SerializedName("block")
    private String block;

    /**
     * false when the JSON omits the key.
     */
    @SerializedName("status")
    private boolean status;

    public String getBlock() {
        return block;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
