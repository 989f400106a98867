/*
 * Gson model of one shop entry: record id, shop id, shop name and user name, all non-null.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class ShopByEmail(
    @SerializedName("id") val id: Int,
    @SerializedName("shop_id") val shopId: Int,
    @SerializedName("shop_name") val shopName: String,
    @SerializedName("user_name") val userName: String
)
