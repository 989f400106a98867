package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the time zone update: the device's current time with its offset.
 */
public class CurrentTimeZone {
    @SerializedName("current_time")
    private String currentTime;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
