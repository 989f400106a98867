/*
 * Wraps one nullable subscribe token under the Gson key subscribe_token.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class SubscribeToken(
    @SerializedName("subscribe_token") var subscribeToken: String?
)
