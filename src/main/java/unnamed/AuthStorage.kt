package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valritor.virgonails.io.model.Authentication
import com.valritor.virgonails.io.model.Customer

/**
 * The saved accounts: SharedPreferences "sp_loyalty_card", key "sp_aus", a JSON list of
 * Authentication. One of them is current; each remembers when it was first added.
 */
class AuthStorage {
    companion object {
        private const val PREFS = "sp_loyalty_card"
        private const val KEY = "sp_aus"

        @JvmStatic
        fun getAuthentications(context: Context): MutableList<Authentication> {
            val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]")
            return Gson().fromJson(json, object : TypeToken<MutableList<Authentication>>() {}.type) ?: mutableListOf()
        }

        private fun save(context: Context, list: List<Authentication>) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(list)).apply()
        }

        /** The current account, or null when none is signed in. */
        @JvmStatic
        fun getAuthentication(context: Context): Authentication? = getAuthentications(context).firstOrNull { it.current }

        /**
         * Saves the account as the current one. An account already saved (same customer id)
         * keeps its added time and its biometric choice.
         */
        @JvmStatic
        fun saveAuthentication(context: Context, authentication: Authentication) {
            val list = getAuthentications(context)
            val old = list.firstOrNull { it.cid == authentication.cid }
            authentication.addedTime = old?.addedTime ?: System.currentTimeMillis()
            authentication.bioAuth = authentication.bioAuth || old?.bioAuth == true
            list.forEach { it.current = false }
            authentication.current = true
            list.remove(old)
            list.add(authentication)
            save(context, list)
        }

        /** Replaces the current account's stored customer. */
        @JvmStatic
        fun saveCustomer(context: Context, customer: Customer) {
            val list = getAuthentications(context)
            list.firstOrNull { it.current }?.customer = customer
            save(context, list)
        }

        /** Turns biometric login on or off for the current account. */
        @JvmStatic
        fun setBioAuth(context: Context, enabled: Boolean) {
            val list = getAuthentications(context)
            list.firstOrNull { it.current }?.bioAuth = enabled
            save(context, list)
        }

        /** Makes the saved account with this customer id the current one. */
        @JvmStatic
        fun setCurrent(context: Context, cid: Int) {
            val list = getAuthentications(context)
            if (list.none { it.cid == cid }) return
            list.forEach { it.current = it.cid == cid }
            save(context, list)
        }

        /** Signs the current account out: it is removed, and the newest remaining one becomes current. */
        @JvmStatic
        fun removeCurrent(context: Context) {
            val list = getAuthentications(context)
            list.removeAll { it.current }
            list.maxByOrNull { it.addedTime }?.current = true
            save(context, list)
        }
    }
}
