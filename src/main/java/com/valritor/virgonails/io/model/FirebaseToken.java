package com.valritor.virgonails.io.model;

import android.content.Context;

import com.valritor.virgonails.R;

import unnamed.JsonField;

public class FirebaseToken {
    @JsonField("app")
    private String app;
    @JsonField("type")
    private String type;
    @JsonField("registration_id")
    private String registrationId;

    /**
     * Fixes type to "android" and takes app from a string resource. A Context is needed only for
     * that lookup.
     */
    public FirebaseToken(String token, Context context) {
        this.type = "android";
        this.app = context.getString(R.string.firebase_token_app_register);
        setRegistrationId(token);
    }

    /**
     * Leaves app, type and registrationId all null.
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
