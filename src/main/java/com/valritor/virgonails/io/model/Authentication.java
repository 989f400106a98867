package com.valritor.virgonails.io.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * Stored login record. The four String fields start as an empty string, and their setters refuse
 * null.
 */
public final class Authentication {
    @SerializedName("token")
    private String token = "";

    @SerializedName("cid")
    private int cid;

    @SerializedName("bioAuth")
    private boolean bioAuth;

    @SerializedName("email")
    private String email = "";

    @SerializedName("addedTime")
    private long addedTime;

    @SerializedName("current")
    private boolean current;

    /**
     * May be null. Unlike the String setters, setCustomer accepts null.
     */
    @SerializedName("customer")
    private Customer customer;

    @SerializedName("userName")
    private String userName = "";

    @SerializedName("password")
    private String password = "";

    public final long getAddedTime() {
        return this.addedTime;
    }

    public final boolean getBioAuth() {
        return this.bioAuth;
    }

    public final int getCid() {
        return this.cid;
    }

    public final boolean getCurrent() {
        return this.current;
    }

    public final Customer getCustomer() {
        return this.customer;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setAddedTime(long v) {
        this.addedTime = v;
    }

    public final void setBioAuth(boolean v) {
        this.bioAuth = v;
    }

    public final void setCid(int v) {
        this.cid = v;
    }

    public final void setCurrent(boolean v) {
        this.current = v;
    }

    public final void setCustomer(Customer v) {
        this.customer = v;
    }

    public final void setEmail(String string) {
        // Throws on null, so email keeps its non-null value set at construction. Passing an empty
        // string is allowed.
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.email = string;
    }

    public final void setPassword(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.password = string;
    }

    public final void setToken(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.token = string;
    }

    public final void setUserName(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.userName = string;
    }

}
