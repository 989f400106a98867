/*
 * Login request body: Gson writes the two fields under the keys username and password, each fixed
 * once by the constructor.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the login call.
 */
public class Login {
    @SerializedName("username")
    private final String username;

    @SerializedName("password")
    private final String password;

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
