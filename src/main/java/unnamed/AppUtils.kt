package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valritor.virgonails.LoyaltyCardApp
import com.valritor.virgonails.R
import com.valritor.virgonails.io.model.Authentication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import java.text.DecimalFormat

/**
 * The app's shared helpers: the Retrofit factory, drawables, HTML text, links, images and the
 * keyboard.
 */
object AppUtils {

    /**
     * A Retrofit on the base URL of R.string.api_base_url with the Gson converter, answering on the
     * main thread. With a context,
     * each request carries the token of the given account, or of the account that is current when
     * it is sent; without one (the login call) it carries none.
     */
    @JvmStatic
    @JvmOverloads
    fun createRetrofit(context: Context?, account: Authentication? = null): Retrofit {
        val appContext = context?.applicationContext ?: LoyaltyCardApp.instance
        val client = OkHttpClient.Builder()
        if (context != null) {
            client.addInterceptor { chain ->
                val token = (account ?: AuthStorage.getAuthentication(appContext))?.token
                val request = chain.request().newBuilder()
                if (!token.isNullOrEmpty()) request.header("Authorization", "Token $token")
                chain.proceed(request.build())
            }
        }
        return Retrofit.Builder()
            .baseUrl(appContext.getString(R.string.api_base_url))
            .client(client.build())
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = AppCompatResources.getDrawable(context, drawableRes)

    @JvmStatic
    fun formatPrice(price: Double): String = DecimalFormat("#,##0.##").format(price)

    @JvmStatic
    fun toStyledText(html: String?): CharSequence = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun openLink(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val uri = Uri.parse(if (url.contains("://")) url else "http://$url")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** Loads an image URL into the view as a circle, with the person icon while loading or on failure. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url)
            .apply(RequestOptions().circleCrop().placeholder(R.drawable.ic_person_white_64dp).error(R.drawable.ic_person_white_64dp))
            .into(imageView)
    }

    /** Runs the click handler each time the view is tapped. */
    @JvmStatic
    fun onClick(view: View, handler: Function3<CoroutineScope, View, Continuation<Unit>, Any?>) {
        view.setOnClickListener { handler.invoke(CoroutineScope(EmptyCoroutineContext), it, Continuation(EmptyCoroutineContext) {}) }
    }

    /** Hides the soft keyboard shown for the view, or for the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View?) {
        val target = view ?: activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(target.windowToken, 0)
    }

    /** Runs before a request is sent: the keyboard goes away. */
    @JvmStatic
    fun beforeRequest(activity: Activity) = hideKeyboard(activity, null)

    /** After a password login: the app counts as unlocked and the device's push token is registered. */
    @JvmStatic
    fun handleLoginSuccess(activity: Activity) {
        LoyaltyCardApp.initialized = true
        activity.applicationContext.sync(force = true)
    }

    @JvmStatic
    fun getDefaultImageUri(context: Context): Uri {
        val directory = File(context.filesDir, "images")
        directory.mkdirs()
        val file = File(directory, "default_image.jpg")
        return FileProvider.getUriForFile(context, "com.example.cardapp.provider", file)
    }
}
