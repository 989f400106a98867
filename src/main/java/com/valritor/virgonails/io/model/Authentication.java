/*
 * Login record holding a token, credentials, a customer and the bioAuth and current flags, mapped
 * to JSON keys by Gson. The four string fields start as empty strings, and their setters throw
 * when given null, so code that only goes through the setters never sees null for them. The other
 * fields have no such guard, and customer stays null until it is set.
 */
package com.valritor.virgonails.io.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Authentication {
    @SerializedName("token")
    private String token = "";

    @SerializedName("cid")
    private int cid;

    @SerializedName("bioAuth")
    private boolean bioAuth;

    @SerializedName("email")
    private String email = "";

    /**
     * Plain long with no unit fixed here; it is 0 until set.
     */
    @SerializedName("addedTime")
    private long addedTime;

    @SerializedName("current")
    private boolean current;

    /**
     * Has no initial value, and its setter accepts null.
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

    public final void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public final void setBioAuth(boolean bioAuth) {
        this.bioAuth = bioAuth;
    }

    public final void setCid(int cid) {
        this.cid = cid;
    }

    public final void setCurrent(boolean current) {
        this.current = current;
    }

    public final void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public final void setEmail(String email) {
        // Throws before the assignment when email is null, so the field keeps its previous value.
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setToken(String token) {
        Intrinsics.checkNotNullParameter(token, "<set-?>");
        this.token = token;
    }

    public final void setUserName(String userName) {
        Intrinsics.checkNotNullParameter(userName, "<set-?>");
        this.userName = userName;
    }

}
