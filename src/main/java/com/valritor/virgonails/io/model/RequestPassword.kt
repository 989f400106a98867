/*
 * Carries a nullable email and username under matching Gson keys.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class RequestPassword(
    @SerializedName("email") var email: String?,
    @SerializedName("username") var username: String?
)
