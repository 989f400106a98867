/*
 * Gson target reading one integer from the JSON timezone key.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class CurrentTimeZoneResponse {
    @SerializedName("timezone")
    private int timezone;

}
