/*
 * Registration payload that Gson serializes with the app, type and registration_id keys.
 */
package com.valritor.virgonails.io.model;

import android.content.Context;

import com.valritor.virgonails.R;

import com.google.gson.annotations.SerializedName;

public class FirebaseToken {
    @SerializedName("app")
    private String app;
    @SerializedName("type")
    private String type;
    @SerializedName("registration_id")
    private String registrationId;

    /**
     * Fixes type to "android" and reads app from the firebase_token_app_register string resource,
     * so only the token differs between calls from the same app.
     */
    public FirebaseToken(String token, Context context) {
        this.type = "android";
        this.app = context.getString(R.string.firebase_token_app_register);
        setRegistrationId(token);
    }

    /**
     * Leaves all three fields null; used by Gson or by code that calls the setters.
     */
    public FirebaseToken(){}

    public String getApp() {
        return app;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getType() {
        return type;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
