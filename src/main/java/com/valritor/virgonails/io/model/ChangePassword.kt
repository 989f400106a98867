/*
 * Holds the current and new password for Gson, both defaulting to empty strings.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class ChangePassword(
    @SerializedName("current_password") val currentPassword: String = "",
    @SerializedName("password") val password: String = ""
)
