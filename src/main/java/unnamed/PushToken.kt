package unnamed

import android.content.Context
import com.valritor.virgonails.io.AppApi
import com.valritor.virgonails.io.model.Customer
import com.valritor.virgonails.io.model.FirebaseToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val PREFS = "sp_loyalty_card"

/**
 * Registers the device's push token (prefs "sp_firebase_token") with the server for every saved
 * account, since pushes for all of them are shown. A token already registered for an account is
 * not sent again unless force is set.
 */
fun Context.sync(force: Boolean) {
    val preferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val token = preferences.getString("sp_firebase_token", "")
    if (token.isNullOrEmpty()) return
    for (account in AuthStorage.getAuthentications(this)) {
        val key = "sp_firebase_token_sent_${account.cid}"
        if (!force && preferences.getString(key, "") == token) continue
        AppUtils.createRetrofit(this, account).create(AppApi::class.java)
            .registerTokenToServer(FirebaseToken(token, this))
            .enqueue(object : Callback<FirebaseToken> {
                override fun onResponse(call: Call<FirebaseToken>, response: Response<FirebaseToken>) {
                    if (response.isSuccessful) preferences.edit().putString(key, token).apply()
                }

                override fun onFailure(call: Call<FirebaseToken>, t: Throwable) = t.printStackTrace()
            })
    }
}

/** Reloads the current account's customer from the server and stores it. */
fun Context.refresh() {
    val account = AuthStorage.getAuthentication(this) ?: return
    val context = applicationContext
    AppUtils.createRetrofit(this).create(AppApi::class.java).getCustomerDetail(account.cid)
        .enqueue(object : Callback<Customer> {
            override fun onResponse(call: Call<Customer>, response: Response<Customer>) {
                response.body()?.let { AuthStorage.saveCustomer(context, it) }
            }

            override fun onFailure(call: Call<Customer>, t: Throwable) = t.printStackTrace()
        })
}
