/*
 * Pairs a customer id with a position id, using snake_case JSON keys via Gson.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class BookingCheckIn(
    @SerializedName("customer_id") var customerId: Long,
    @SerializedName("position_id") var positionId: Int
)
