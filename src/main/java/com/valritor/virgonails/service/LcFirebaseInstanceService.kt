/*
 * Handles Firebase push messages by parsing the "content" data field into a Notification and
 * dropping it unless its cid matches a customer in the stored account list. It then maps the event
 * to a detail screen stacked over MainActivity and posts a system notification on the main thread.
 * After posting, it broadcasts "firebase_receive_message", and it broadcasts "no_customer_changed"
 * when the message targets the account AuthStorage returns. onCreate sets up the handler and
 * notification manager that onMessageReceived later dereferences with !!. A new token is saved to
 * preferences before sync and refresh are called.
 */
package com.valritor.virgonails.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valritor.virgonails.R
import com.valritor.virgonails.io.model.Authentication
import com.valritor.virgonails.io.model.Notification
import com.valritor.virgonails.ui.AddBookingActivity
import com.valritor.virgonails.ui.AppointmentDetailActivity
import com.valritor.virgonails.ui.HealthRecordActivity
import com.valritor.virgonails.ui.MainActivity
import com.valritor.virgonails.ui.NewsDetailActivity
import com.valritor.virgonails.ui.PurchaseDetailActivity
import unnamed.AuthStorage
import unnamed.AppUtils
import unnamed.refresh
import unnamed.sync

class LcFirebaseInstanceService : FirebaseMessagingService() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both fields are set in onCreate and kept for the life of the service.
     */
    private var mainHandler: Handler? = null
    private var notificationManager: NotificationManager? = null

    override fun onMessageReceived(message: RemoteMessage) {
        val map = message.data
        val gson = Gson()
        // A parse failure abandons the message before any account check or notification.
        val notification: Notification = try {
            gson.fromJson(map.getOrDefault("content", null), Notification::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }
        try {
            // Accounts are stored as a JSON array under sp_aus, and a missing key reads as "[]",
            // which gives an empty list and drops the message below.
            val auList: List<Authentication> = try {
                val json = getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE).getString(
                    "sp_aus",
                    "[]"
                )

                gson.fromJson<List<Authentication>>(json, object : TypeToken<List<Authentication>>() {}.type)
            } catch (ex: Exception) {
                ex.printStackTrace()
                emptyList<Authentication>()
            }

            // Ignore messages for customers not signed in on this device
            auList.filter { notification.cid == it.customer?.userId }.takeIf {
                it.isNotEmpty()
            } ?: return
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        // Bottom of the back stack, needing NEW_TASK because a service has no activity task to
        // start into.
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Each event picks a detail screen and the MainActivity tab placed under it. These events
        // need a numeric value for toLong. Unknown events give null and show nothing.
        val intent = when (notification.event) {
            "CUSTOMER_NEWS_ADDED" -> {
                mainIntent.putExtra("arg_selected_tab", 2)
                Intent(this, NewsDetailActivity::class.java).apply {
                    putExtra("arg_news_id", notification.value.toLong())
                }
            }
            "CUSTOMER_REMINDER_APPOINTMENT" -> {
                // No arg_selected_tab extra is set here, so MainActivity gets none for this event.
                Intent(this, AppointmentDetailActivity::class.java).apply {
                    putExtra("arg_appointment_id", notification.value.toLong())
                }
            }
            "CUSTOMER_UPDATE_POINT" -> {
                // Point updates stack a second plain MainActivity over mainIntent, with no extras.
                Intent(this, MainActivity::class.java)
            }
            "CUSTOMER_FEEDBACK_RATE" -> {
                mainIntent.putExtra("arg_selected_tab", 4)
                Intent(this, PurchaseDetailActivity::class.java).apply {
                    putExtra("arg_purchase_id", notification.value.toLong())
                    putExtra("arg_to_review", true)
                }
            }
            "BOOKING_ACCEPT_REMINDER",
            "BOOKING_CANCEL_REMINDER",
            "BOOKING_DELETED_REMINDER",
            "BOOKING_CREATED_REMINDER" -> {
                mainIntent.putExtra("arg_selected_tab", 1)
                Intent(this, AddBookingActivity::class.java).apply {
                    putExtra("arg_booking_id", notification.value.toLong())
                }
            }
            "CUSTOMER_REMINDER_FILL_HEALTH_RECORD" -> {
                mainIntent.putExtra("arg_selected_tab", 1)
                Intent(this, HealthRecordActivity::class.java)
            }
            else -> null
        }

        // Unrecognized events skip straight to the account check after this block, so they show
        // nothing.
        if (intent != null
            || notification.event == "CUSTOMER_UPDATE_POINT"
        ) {
            // The event string doubles as the channel id, so each event type gets its own channel,
            // created once on Android O and later.
            val channelId = notification.event
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel settings take effect only at creation, and an existing channel with this
                // id is left as it is.
                if (notificationManager!!.getNotificationChannel(channelId) == null) {
                    notificationManager!!.createNotificationChannel(NotificationChannel(
                        channelId, getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        description = getString(R.string.app_name)
                        enableLights(true)
                        lightColor = Color.GREEN
                        enableVibration(true)
                        setShowBadge(true)
                    })
                }
            }

            // The timestamp action makes each intent distinct, so FLAG_UPDATE_CURRENT does not
            // overwrite extras of a PendingIntent from an earlier notification still on screen.
            // CLEAR_TOP removes an existing instance of the target activity and any above it
            // before the new one starts.
            intent?.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = System.currentTimeMillis().toString()
            }

            // getActivities launches mainIntent first and the detail intent on top, so Back lands
            // on MainActivity. FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
            val pendingIntent = PendingIntent
                .getActivities(
                    this,
                    notification.hashCode(),
                    arrayOf(mainIntent, intent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val defaultRingTone = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // The styled result feeds both ticker and content text.
            val message = AppUtils.toStyledText(notification.message)
            val systemNotification = NotificationCompat.Builder(this, channelId)
                .setContentTitle(resources.getString(R.string.app_name))
                .setTicker(message)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultRingTone)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_notifications_green_24dp)
                .build()
            // Ids are persisted and increase by one per notification, so a new notification does
            // not replace an older one. For example, a stored 41 gives 42. A stored Int.MAX_VALUE
            // - 1 would reach Int.MAX_VALUE, which wraps to 0, so the stored value never reaches
            // MAX and the +1 cannot overflow.
            val preferences = getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE)

            var notifyId = preferences.getInt("PREFERENCE_LAST_NOTIF_ID", 0) + 1
            if (notifyId == Int.MAX_VALUE) {
                notifyId = 0
            }
            preferences.edit().putInt("PREFERENCE_LAST_NOTIF_ID", notifyId).apply()
            // notify runs on the main looper, and notifyId is not changed after this point, so the
            // lambda posts the value just saved.
            mainHandler!!.post { notificationManager!!.notify(notifyId, systemNotification) }
            // Tells in-app listeners that a message was shown.
            sendBroadcast(Intent("firebase_receive_message"))
        }

        // The account list is read again here, so this step also runs for unrecognized events that
        // showed nothing.
        val auList: List<Authentication> = try {
            val json = getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE).getString(
                "sp_aus",
                "[]"
            )

            gson.fromJson<List<Authentication>>(json, object : TypeToken<List<Authentication>>() {}.type)
        } catch (ex: Exception) {
            ex.printStackTrace()
            emptyList<Authentication>()
        }

        // Signals a reload only when the message targets the account currently selected in
        // AuthStorage.
        if (auList.any { notification.cid == it.customer?.userId }) {
            val au = AuthStorage.getAuthentication(this)
            if (au?.customer?.userId == notification.cid) {
                sendBroadcast(Intent("no_customer_changed"))
            }
        }
    }

    /**
     * The token is stored under sp_firebase_token before sync and refresh run on this service.
     */
    override fun onNewToken(token: String) {
        getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE).edit()
            .putString("sp_firebase_token", token).apply()

        this.sync(force = false)
        this.refresh()
    }

    /**
     * Looks up the system NotificationManager once and keeps a Handler bound to the main looper.
     */
    override fun onCreate() {
        super.onCreate()
        mainHandler = Handler(Looper.getMainLooper())
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
