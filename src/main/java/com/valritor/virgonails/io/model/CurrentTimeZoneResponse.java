package com.valritor.virgonails.io.model;

import unnamed.JsonField;

/**
 * Holds the timezone value as an int read from the JSON field "timezone".
 */
public class CurrentTimeZoneResponse {
    @JsonField("timezone")
    private int timezone;

}
