/*
 * Holds three unread counts, for bookings, news and feedback requests, read from snake_case keys
 * by Gson.
 */
package com.valritor.virgonails.io.model

import com.google.gson.annotations.SerializedName

data class UnReadNotification(
    @SerializedName("un_read_booking") val unReadBooking: Int,
    @SerializedName("un_read_news") val unReadNews: Int,
    @SerializedName("un_read_request_feedbacks") val unReadRequestFeedbacks: Int
)
