package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

/**
 * The errors part of an error answer; detail is the message to show.
 */
public class Errors {
    @SerializedName("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }
}
