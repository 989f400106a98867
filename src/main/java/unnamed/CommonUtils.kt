/*
 * A mixed set of helpers. A small instance type serves several single-method interfaces: it reads
 * a flag value, encodes a payload to bytes, resolves a host name, and gives no-op or empty answers
 * for the rest. The companion holds most of the code. Its null and argument checks throw
 * exceptions whose stack traces are trimmed by sanitizeStackTrace. It also holds analytics name
 * tables that NameMapper reads in both directions, camera quirk detection, dialog helpers, wake
 * lock event logging with a shared one-minute battery cache, perspective grid sampling, and
 * sorted-array searches. wakeLockTrackingEnabled is shared mutable state: logWakeLockEvent turns
 * null into false and then returns early unless something has set the flag to true.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.google.android.gms.common.stats.WakeLockEvent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import javax.net.ssl.HttpsURLConnection

/**
 * The class has no instance fields, so every instance answers each interface call in the same way.
 */
open class CommonUtils : ValueSupplier, ValueFunction, HostResolver, KeyValueLookup, UrlCookieHandler,
    InstanceFactory {

    /**
     * Returns the provider's current value converted with toInt; if readValue yields a Long, only
     * its low 32 bits survive, so values outside the Int range wrap.
     */
    override fun get(): Any {
        val flag = FlagDefinitions.LONG_VALUE_FLAG
        return FlagProvider.INSTANCE.get().readValue().toInt()
    }

    /**
     * The unchecked cast means a null or any non-EventPayload argument fails with an exception
     * before anything is encoded.
     */
    override fun apply(value: Any?): Any {
        val payload = value as EventPayload
        val encoder = PayloadEncoders.DEFAULT
        val stream = ByteArrayOutputStream()
        try {
            encoder.encode(payload, stream)
        } catch (e: IOException) {
            // encoding failures are ignored; whatever was written is returned
        }
        return stream.toByteArray()
    }

    /**
     * An UnknownHostException thrown by getAllByName passes straight through. Only a
     * NullPointerException from the platform lookup is turned into UnknownHostException, with the
     * original kept as its cause, so callers only need to handle the host error.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return ArrayConversions.toList(allByName)
        } catch (e: NullPointerException) {
            val exception = UnknownHostException(TextConcat.concat("Broken system behaviour for dns lookup of ", hostname))
            exception.initCause(e)
            throw exception
        }
    }

    /**
     * Gives no value for any pair of keys; the cookie methods below likewise neither read nor
     * store anything.
     */
    override fun getValue(first: String?, second: String?): String? {
        return null
    }

    override fun loadCookies(url: UrlAddress) {
    }

    override fun saveCookies(url: UrlAddress, cookies: List<Any?>?) {
    }

    /**
     * Each call returns a new, separate collection, so callers never share one.
     */
    override fun create(): Any {
        return ItemCollection<Any>()
    }

    companion object {
        /**
         * Three states: null means not yet decided, and logWakeLockEvent turns that into false.
         * Only a true value lets that method go past its first check.
         */
        @JvmField
        var wakeLockTrackingEnabled: Boolean? = null

        /**
         * These arrays have zero length, so one shared instance can stand in wherever an empty
         * array is needed.
         */
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        /**
         * A single shared marker object; code that checks for this condition can compare against
         * this exact instance.
         */
        @JvmField
        val CONDITION_FALSE_TOKEN = Symbol("CONDITION_FALSE")

        /**
         * Three separate instances of the fieldless class; as noted above, they behave
         * identically.
         */
        @JvmField
        val instanceOne = CommonUtils()

        @JvmField
        val instanceTwo = CommonUtils()

        @JvmField
        val instanceThree = CommonUtils()

        /**
         * This array pairs by index with RESERVED_PARAM_NAMES, 33 entries each. For example, error
         * sits opposite _err and first_open opposite _f. toFullEventName and toShortEventName pass
         * the two arrays to NameMapper.mapName in opposite orders, so any entry added here needs
         * its partner at the same position in the other array.
         */
        @JvmField
        val RESERVED_EVENT_NAMES = arrayOf(
            "ad_activeview",
            "ad_click",
            "ad_exposure",
            "ad_query",
            "ad_reward",
            "adunit_exposure",
            "app_background",
            "app_clear_data",
            "app_exception",
            "app_remove",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "app_upgrade",
            "app_update",
            "ga_campaign",
            "error",
            "first_open",
            "first_visit",
            "in_app_purchase",
            "notification_dismiss",
            "notification_foreground",
            "notification_open",
            "notification_receive",
            "os_update",
            "session_start",
            "session_start_with_rollout",
            "user_engagement",
            "ad_impression",
            "screen_view",
            "ga_extra_parameter",
            "firebase_campaign"
        )

        /**
         * A one-element list holding the impression event name, which also appears in
         * RESERVED_EVENT_NAMES.
         */
        @JvmField
        val AD_IMPRESSION_EVENTS = arrayOf(
            "ad_impression"
        )

        /**
         * The four app_store_subscription and refund entries have no short form, so they sit
         * opposite their own long names. _cmp appears twice, paired with ga_campaign and
         * firebase_campaign, so a lookup of _cmp has two candidates.
         */
        @JvmField
        val RESERVED_PARAM_NAMES = arrayOf(
            "_aa",
            "_ac",
            "_xa",
            "_aq",
            "_ar",
            "_xu",
            "_ab",
            "_cd",
            "_ae",
            "_ui",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "_ug",
            "_au",
            "_cmp",
            "_err",
            "_f",
            "_v",
            "_iap",
            "_nd",
            "_nf",
            "_no",
            "_nr",
            "_ou",
            "_s",
            "_ssr",
            "_e",
            "_ai",
            "_vs",
            "_ep",
            "_cmp"
        )

        /**
         * Twenty event names in one flat list; unlike the reserved arrays above, this one has no
         * index-paired partner.
         */
        @JvmField
        val ECOMMERCE_EVENT_NAMES = arrayOf(
            "purchase",
            "refund",
            "add_payment_info",
            "add_shipping_info",
            "add_to_cart",
            "add_to_wishlist",
            "begin_checkout",
            "remove_from_cart",
            "select_item",
            "select_promotion",
            "view_cart",
            "view_item",
            "view_item_list",
            "view_promotion",
            "ecommerce_purchase",
            "purchase_refund",
            "set_checkout_option",
            "checkout_progress",
            "select_content",
            "view_search_results"
        )

        @JvmField
        val deviceHelper = DeviceHelper()

        @JvmField
        val stringHelper = StringHelper()

        /**
         * The message is the expression text followed by " must not be null". Trimming the stack
         * trace makes the first frame belong to the caller instead of this helper.
         */
        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String?) {
            if (value == null) {
                val exception = NullPointerException(TextConcat.concat(expression, " must not be null"))
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        /**
         * Same trimmed NullPointerException pattern, but the message names the calling method,
         * which is read from the stack by createParameterIsNullMessage.
         */
        @JvmStatic
        fun checkNotNullParameter(value: Any?, parameterName: String?) {
            if (value == null) {
                val exception = NullPointerException(createParameterIsNullMessage(parameterName))
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        /**
         * Same check as checkNotNullParameter, but it throws IllegalArgumentException instead of
         * NullPointerException.
         */
        @JvmStatic
        fun checkParameterIsNotNull(value: Any?, parameterName: String?) {
            if (value == null) {
                val exception = IllegalArgumentException(createParameterIsNullMessage(parameterName))
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        /**
         * Returns the radix unchanged when IntSpan(2, 36) contains it. Otherwise require throws
         * IllegalArgumentException, and the message shows both the bad radix and the span.
         */
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            require(IntSpan(2, 36).contains(radix)) { "radix $radix was not in valid range ${IntSpan(2, 36)}" }
            return radix
        }

        @JvmStatic
        fun throwNpe() {
            val exception = NullValueException()
            sanitizeStackTrace(exception, CommonUtils::class.java.name)
            throw exception
        }

        /**
         * For propertyName "adapter" the message reads "lateinit property adapter has not been
         * initialized".
         */
        @JvmStatic
        fun throwUninitializedProperty(propertyName: String?) {
            val message = TextJoin.join("lateinit property ", propertyName, " has not been initialized")
            val exception = UninitializedPropertyException(message)
            sanitizeStackTrace(exception, CommonUtils::class.java.name)
            throw exception
        }

        /**
         * Dispatched values use their own toString. Any other value gets "text@hex", where hex is
         * the identity hash. If the value's toString throws, the error is caught as a failure
         * result, and the class name replaces the text, as in "com.app.Task@1b6d3586".
         */
        @JvmStatic
        fun safeToString(value: Resumable): String {
            if (value is DispatchedResumable<*>) return value.toString()
            val result: Any = try {
                "${value}@${identityHashHex(value)}"
            } catch (e: Throwable) {
                MixedUtils.createFailure(e)
            }

            return if (Outcome.exceptionOrNull(result) != null) {
                "${value.javaClass.name}@${identityHashHex(value)}"
            } else result as String
        }

        @JvmStatic
        @Throws(Exception::class)
        fun openConnection(address: String, timeout: Int): HttpURLConnection {
            val url = URL(address).toURI().normalize().toURL()
            val connection: HttpURLConnection
            // The protocol test only decides which connection type is cast to; both branches
            // return an HttpURLConnection to the caller.
            if (TextChecks.equalsText(url.protocol, "https")) {
                connection = url.openConnection() as HttpsURLConnection
            } else {
                connection = url.openConnection() as HttpURLConnection
            }
            connection.instanceFollowRedirects = true
            // One timeout value, in milliseconds, is used for both connecting and reading; zero
            // means no timeout.
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            return connection
        }

        @JvmStatic
        fun createStrategy(flags: Int): Strategy {
            // Only flag 1 selects the alternate strategy; 0 and every other value fall back to the
            // default.
            return when (flags) {
                0 -> DefaultStrategy()
                1 -> AlternateStrategy()
                else -> DefaultStrategy()
            }
        }

        @JvmStatic
        fun createBuilder(spec: ComponentSpec): ComponentBuilder {
            val mode = spec.mode
            return ComponentBuilder(spec)
        }

        // Names the method found at stack depth 4
        @JvmStatic
        fun createParameterIsNullMessage(parameterName: String?): String {
            // The fixed index means the method named depends on how many frames sit between this
            // call and the method being reported. Adding another wrapper layer changes which
            // method appears in the message.
            val element = Thread.currentThread().stackTrace[4]
            return "Parameter specified as non-null is null: method " + element.className + "." +
                element.methodName + ", parameter " + parameterName
        }

        /**
         * Owners that supply default extras hand them back directly; all other owners get the
         * shared empty instance.
         */
        @JvmStatic
        fun getViewModelCreationExtras(owner: ViewModelOwner): ViewModelExtras =
            if (owner is DefaultExtrasOwner) owner.defaultViewModelCreationExtras else ViewModelExtras.Empty.INSTANCE

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Comparing uppercase forms first, then the lowercase of those, also matches letters
            // whose uppercase forms differ but whose lowercase forms agree.
            val upper = Character.toUpperCase(first)
            val upperOther = Character.toUpperCase(second)
            return upper == upperOther || Character.toLowerCase(upper) == Character.toLowerCase(upperOther)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream) {
            // Get channels for the input and output streams
            val inputChannel = Channels.newChannel(input)
            val outputChannel = Channels.newChannel(output)
            // One direct 16 KB buffer carries all the data. A single read can fill at most this
            // much before a write must drain it.
            val buffer = ByteBuffer.allocateDirect(16384) // 16 KB
            while (inputChannel.read(buffer) != -1) {
                (buffer as Buffer).flip()
                // flip switches the buffer from filling to draining. compact then moves any bytes
                // the channel did not write to the front, so partial writes are not lost before
                // the next read.
                outputChannel.write(buffer)
                buffer.compact()
            }
            (buffer as Buffer).flip()
            while (buffer.hasRemaining()) {
                outputChannel.write(buffer)
            }
            // Closing these channels also closes the underlying streams, so callers must not reuse
            // input or output afterwards.
            inputChannel.close()
            outputChannel.close()
        }

        @JvmStatic
        fun font(dialog: AppDialog, attr: Int?): Typeface? {
            if (attr == null) {
                throw IllegalArgumentException("font: You must specify a resource ID or literal value")
            }
            if (attr == null) {
                throw IllegalArgumentException("Required value was null.".toString())
            }
            // The theme attribute is resolved to a font resource id. An id of 0 means the theme
            // does not set it, and the method returns null.
            val array = dialog.windowContext.theme.obtainStyledAttributes(intArrayOf(attr))
            try {
                val resourceId = array.getResourceId(0, 0)
                if (resourceId != 0) {
                    val context = dialog.windowContext
                    try {
                        // If the font fails to load, the stack trace is printed and the method
                        // falls through to return null, so callers see only a missing typeface.
                        return FontLoader.load(context, resourceId)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return null
            } finally {
                // The styled attributes are recycled on every path, including the early returns
                // inside try.
                array.recycle()
            }
        }

        @JvmStatic
        fun loadQuirks(characteristics: CameraCharacteristicsWrapper): Quirks {
            val list = ArrayList<Any>()
            val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            // Hardware level 2 is the platform's LEGACY level. A legacy camera therefore collects
            // several Legacy quirks from the repeated checks below, and on API 21 it also gets
            // LegacyApi21Quirk.
            if (hardwareLevel != null && hardwareLevel == 2) {
                list.add(LegacyCameraQuirk(characteristics))
            }
            val hardwareLevelApi21 = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (hardwareLevelApi21 != null && hardwareLevelApi21 == 2 && Build.VERSION.SDK_INT == 21) {
                list.add(LegacyApi21Quirk())
            }
            val devices = DeviceListQuirk.DEVICES
            val device = Build.DEVICE
            val locale = Locale.US
            // Build.DEVICE is lowercased with Locale.US before the list lookup, so the DEVICES
            // entries must be stored in lowercase.
            if (devices.contains(device.lowercase(locale))) {
                list.add(DeviceListQuirk())
            }
            val characteristicsLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (characteristicsLevel != null && characteristicsLevel == 2) {
                list.add(LegacyCharacteristicsQuirk(characteristics))
            }
            val samsungBackModels = SamsungBackCameraQuirk.MODELS
            val brand = Build.BRAND
            // Samsung model lists are compared against Build.MODEL uppercased with Locale.US.
            // LENS_FACING 1 means a back-facing lens. Because of short-circuit evaluation, the !!
            // on LENS_FACING only runs for a matching brand and model, and a missing value there
            // throws NullPointerException.
            if ("SAMSUNG" == brand.uppercase(locale) && SamsungBackCameraQuirk.MODELS.contains(Build.MODEL.uppercase(locale))
                && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1
            ) {
                list.add(SamsungBackCameraQuirk())
            }
            val samsungModels = SamsungModelQuirk.MODELS
            if ("SAMSUNG" == brand.uppercase(locale) && SamsungModelQuirk.MODELS.contains(Build.MODEL.uppercase(locale))
                && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1
            ) {
                list.add(SamsungModelQuirk())
            }
            // Three fixed brand and model pairs, compared without regard to case, get the same
            // quirk.
            if (("motorola".equals(brand, ignoreCase = true) && "MotoG3".equals(Build.MODEL, ignoreCase = true))
                || ("samsung".equals(brand, ignoreCase = true) && "SM-G532F".equals(Build.MODEL, ignoreCase = true))
                || ("samsung".equals(brand, ignoreCase = true) && "SM-J700F".equals(Build.MODEL, ignoreCase = true))
            ) {
                list.add(KnownDeviceQuirk())
            }
            if (BackCameraModelQuirk.MODELS.contains(Build.MODEL.uppercase(locale))
                && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1
            ) {
                list.add(BackCameraModelQuirk())
            }
            // LENS_FACING 0 means a front-facing lens. Any Samsung front camera gets this quirk
            // whatever its model, in addition to any model-based quirks above.
            if (brand.equals("SAMSUNG", ignoreCase = true)
                && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 0
            ) {
                list.add(SamsungFrontCameraQuirk())
            }
            val deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (deviceLevel != null && deviceLevel == 2) {
                list.add(LegacyDeviceQuirk())
            }
            val captureLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (captureLevel != null && captureLevel == 2) {
                list.add(LegacyCaptureQuirk())
            }
            val stillLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (stillLevel != null && stillLevel == 2) {
                list.add(LegacyStillQuirk())
            }
            // Quirks are added in a fixed order. For example, a non-legacy Samsung front camera
            // whose model is in none of the lists ends up with only SamsungFrontCameraQuirk.
            return Quirks(list)
        }

        @JvmStatic
        fun getActionButton(dialog: AppDialog, which: Int): DialogActionButton {
            Backports.checkEnumNotNull(which, "which")
            val buttonsLayout = dialog.dialogLayout.buttonsLayout
            if (buttonsLayout != null) {
                val actionButtons = buttonsLayout.actionButtons
                if (actionButtons != null) {
                    // 0 stands for a missing button kind
                    if (which == 0) {
                        throw NullPointerException()
                    }
                    // which is one-based, so which 1 reads index 0. A value past the end of the
                    // array throws ArrayIndexOutOfBoundsException instead of the state error
                    // below.
                    val button = actionButtons[which - 1]
                    if (button != null) {
                        return button
                    }
                }
            }
            // This is reached when the layout, its button array or the requested slot is null.
            throw IllegalStateException("The dialog does not have an attached buttons layout.")
        }

        @JvmStatic
        fun getDefaultImageUri(context: Context): Uri {
            // These File objects only name a path under the app's files directory; nothing here
            // creates the directory or the file.
            val directory = File(context.filesDir, "images")
            val file = File(directory, "default_image.jpg")
            return FileProvider.a(context, "com.example.cardapp.provider").b(file)
        }

        @JvmStatic
        fun getTag(tag: String?): String {
            // For tag "Uploader" the result is "TransportRuntime.Uploader".
            return TextConcat.concat("TransportRuntime.", tag)
        }

        @JvmStatic
        fun getDateTimeFormatter(dateStyle: Int, timeStyle: Int): DateFormat {
            var dateStyleString = ""
            // Each DateFormat style maps to a fixed US pattern, so the output ignores the device
            // locale. For example, MEDIUM with SHORT gives "MMM d, yyyy h:mm a".
            when (dateStyle) {
                DateFormat.FULL -> dateStyleString = "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> dateStyleString = "MMMM d, yyyy"
                DateFormat.MEDIUM -> dateStyleString = "MMM d, yyyy"
                DateFormat.SHORT -> dateStyleString = "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            var timeStyleString = ""
            when (timeStyle) {
                // FULL and LONG share the same time pattern, including the zone name.
                DateFormat.FULL, DateFormat.LONG -> timeStyleString = "h:mm:ss a z"
                DateFormat.MEDIUM -> timeStyleString = "h:mm:ss a"
                DateFormat.SHORT -> timeStyleString = "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            return SimpleDateFormat(
                "$dateStyleString $timeStyleString",
                Locale.US
            )
        }

        @JvmStatic
        fun isPrimaryTextDark(context: Context): Boolean {
            // A resolved value of 0 is treated as "no colour", and the method reports not dark.
            val color = MixedUtils.resolveColor(context, null, android.R.attr.textColorPrimary, null, 10)
            var dark = false
            if (color != 0) {
                // The channels are weighted 0.299, 0.587 and 0.114 to get perceived brightness;
                // the text counts as dark when that brightness is at most 127.5. Opaque black
                // gives 1 - 0 = 1 and counts as dark; opaque white gives 1 - 1 = 0 and does not.
                val red = Color.red(color) * 0.299
                val green = Color.green(color) * 0.587 + red
                if (1 - (Color.blue(color) * 0.114 + green) / 255 >= 0.5) {
                    dark = true
                }
            }
            return dark
        }

        @JvmStatic
        fun areSameOptions(options: Bundle?, otherOptions: Bundle?): Boolean {
            // The same reference, including both being null, counts as equal.
            if (options === otherOptions) {
                return true
            }
            // A missing page or page-size key reads as -1. A null bundle therefore matches only a
            // bundle that sets neither key; against PAGE 2 it is not equal.
            if (options == null) {
                return otherOptions!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (otherOptions == null) {
                return options.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            // Only the page and page-size extras are compared; every other key in the bundles is
            // ignored.
            return options.getInt("android.media.browse.extra.PAGE", -1) ==
                otherOptions.getInt("android.media.browse.extra.PAGE", -1) &&
                options.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        @JvmStatic
        fun isLgeOrSamsung(): Boolean {
            val manufacturer = Build.MANUFACTURER
            // Locale.ENGLISH keeps the lowercasing free of locale-specific rules such as the
            // Turkish dotless i.
            val locale = Locale.ENGLISH
            return manufacturer.lowercase(locale) == "lge" || manufacturer.lowercase(locale) == "samsung"
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun setClickListener(view: View, action: ClickAction) {
            val defaultDispatcher = DefaultDispatchers.DEFAULT
            val context = MainDispatchers.MAIN
            // The listener is built with the main dispatcher, so each click's action runs through
            // CoroutineClickListener on that dispatcher.
            view.setOnClickListener(CoroutineClickListener(context, action))
        }

        // Adds an empty animator that lasts as long as the longest one
        @JvmStatic
        fun playTogetherWithDuration(set: AnimatorSet, animators: MutableList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                // Start delay counts toward each animator's span. Durations 300 with delay 100,
                // and 350 with no delay, give 400.
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val animator: Animator = ValueAnimator.ofInt(0, 0)
            animator.duration = totalDuration
            // The placeholder is inserted into the caller's own list, which grows by one.
            animators.add(0, animator)
            set.playTogether(animators)
        }

        /**
         * Same message format as checkNotNullExpressionValue, but it throws IllegalStateException.
         */
        @JvmStatic
        fun checkNotNull(value: Any?, expression: String?) {
            if (value == null) {
                val exception = IllegalStateException(TextConcat.concat(expression, " must not be null"))
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun logWakeLockEvent(
            context: Context?,
            eventKey: String?,
            eventType: Int,
            wakeLockName: String?,
            wakeLockType: Int,
            callingPackages: List<String>?,
            timeout: Long
        ) {
            val packages = callingPackages
            if (wakeLockTrackingEnabled == null) {
                wakeLockTrackingEnabled = false
            }
            if (!wakeLockTrackingEnabled!!) {
                return
            }
            // Empty or null keys are dropped without logging anything.
            if (TextUtils.isEmpty(eventKey)) {
                val keyText = eventKey.toString()
                if (keyText.length != 0) {
                    // message is built but not logged
                    "missing wakeLock key. ".plus(keyText)
                }
                return
            }
            // Only event types 7, 8, 10 and 11 are recorded; every other type returns without
            // doing anything.
            if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
                val currentTimeMillis = System.currentTimeMillis()
                var pluggedState = 1
                // A list holding only the services package is sent as null; any other list is sent
                // as given.
                val packagesToLog = if (callingPackages != null && callingPackages.size == 1 &&
                    "com.google.android.gms" == callingPackages[0]
                ) null else packages
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val batteryFilter = BatteryStatus.BATTERY_FILTER
                val deviceState: Int
                if (context != null && context.applicationContext != null) {
                    // Registering a null receiver only returns the current sticky battery intent.
                    // Mask 7 covers the AC, USB and wireless plugged flags, so pluggedState is 1
                    // when any charger is attached.
                    val intent = context.applicationContext.registerReceiver(null, BatteryStatus.BATTERY_FILTER)
                    if ((7 and (if (intent == null) 0 else intent.getIntExtra("plugged", 0))) == 0) {
                        pluggedState = 0
                    }
                    val powerManager = context.getSystemService("power") as PowerManager?
                    if (powerManager != null) {
                        // deviceState adds 2 for an interactive screen to the plugged bit.
                        // Interactive while charging gives 3, a dark screen on battery gives 0,
                        // and -1 means unknown.
                        deviceState = (if (powerManager.isInteractive) 2 else 0) or pluggedState
                    } else {
                        deviceState = -1
                    }
                } else {
                    deviceState = -1
                }
                // A null context reaches this !! and throws NullPointerException, even though the
                // state code above allowed for null.
                val packageName = context!!.packageName
                val hostPackage = if ("com.google.android.gms" == packageName) null else packageName
                // The battery level is cached for one minute
                val batteryLevel: Float = synchronized(BatteryStatus::class.java) {
                    // The cached level is reused when it is under a minute old and not NaN. The
                    // lock keeps the timestamp and the level consistent across threads.
                    if (SystemClock.elapsedRealtime() - BatteryStatus.lastReadTime < 60000L &&
                        !java.lang.Float.isNaN(BatteryStatus.batteryLevel)
                    ) {
                        BatteryStatus.batteryLevel
                    } else {
                        val intent = context.applicationContext.registerReceiver(null, BatteryStatus.BATTERY_FILTER)
                        if (intent != null) {
                            // The level is a fraction of scale, so level 50 with scale 100 gives
                            // 0.5. If the sticky intent is missing, the old value is kept but the
                            // timestamp is still refreshed.
                            BatteryStatus.batteryLevel =
                                intent.getIntExtra("level", -1).toFloat() / intent.getIntExtra("scale", -1)
                        }
                        BatteryStatus.lastReadTime = SystemClock.elapsedRealtime()
                        BatteryStatus.batteryLevel
                    }
                }
                val event = WakeLockEvent(
                    2, currentTimeMillis, eventType, wakeLockName, wakeLockType, packagesToLog, eventKey,
                    elapsedRealtime, deviceState, null, hostPackage, batteryLevel, timeout, null, false
                )
                try {
                    context.startService(
                        Intent().setComponent(StatsService.COMPONENT)
                            .putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", event)
                    )
                } catch (e: Exception) {
                    // A failure to start the logging service is reported through Log.wtf and not
                    // rethrown, so the caller carries on.
                    Log.wtf("WakeLockTracker", e)
                }
            }
        }

        @JvmStatic
        fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
            val iterator = filter.actionsIterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                // Each non-empty action that does not start with "android." triggers a warning.
                // "com.app.REFRESH" warns; "android.intent.action.SCREEN_ON" does not.
                // Registration happens either way.
                if (!(action == null || action.length == 0)) {
                    if (!TextChecks.startsWith(action, "android.", false)) {
                        Logger.warn(
                            TextJoin.join(
                                "BroadcastTools: You tried to register custom global BroadcastReceiver. Make sure that action `",
                                action, "` contains package-specific name"
                            )
                        )
                    }
                }
            }
            context.registerReceiver(receiver, filter)
        }

        @JvmStatic
        fun checkMainThread(message: String?) {
            // A thread with no looper has a null myLooper, which never equals the main looper, so
            // such threads fail this check.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException(message)
            }
        }

        // Bits 2 and 4 of the mask drop the attribute and the fallback
        @JvmStatic
        fun resolveColor(dialog: AppDialog, attr: Int?, fallback: ColorFallback?, mask: Int): Int {
            var attrValue = attr
            var fallbackValue = fallback
            if ((mask and 2) != 0) {
                attrValue = null
            }
            if ((mask and 4) != 0) {
                fallbackValue = null
            }
            val context = dialog.windowContext
            val color: Int
            // The attribute is resolved from the dialog's theme. A resolved 0 is replaced by the
            // fallback's result, which must be a Number.
            if (attrValue != null) {
                val array = context.theme.obtainStyledAttributes(intArrayOf(attrValue))
                try {
                    var resolved = array.getColor(0, 0)
                    if (resolved == 0 && fallbackValue != null) {
                        resolved = (fallbackValue.invoke() as Number).toInt()
                    }
                    color = resolved
                } finally {
                    array.recycle()
                }
            } else {
                // Reached when the attribute is null or masked out by bit 2; the fallback is not
                // consulted on this path.
                color = ColorCompat.getColor(context, 0)
            }
            return color
        }

        @JvmStatic
        fun checkNotEmpty(value: String?): String? {
            // TextUtils.isEmpty treats null and "" alike, so both throw.
            if (TextUtils.isEmpty(value)) {
                throw IllegalArgumentException("Given String is empty or null")
            }
            return value
        }

        @JvmStatic
        fun checkNotEmptyWithMessage(value: String?, errorMessage: Any?): String? {
            if (TextUtils.isEmpty(value)) {
                throw IllegalArgumentException(errorMessage.toString())
            }
            return value
        }

        // Samples the image through the transform, nudging points just outside the edges back inside
        @JvmStatic
        @Throws(PatternNotFoundException::class)
        fun sampleGrid(image: BitGrid, dimensionX: Int, dimensionY: Int, transform: PerspectiveMapping): BitGrid {
            if (dimensionX <= 0 || dimensionY <= 0) {
                throw PatternNotFoundException.INSTANCE
            }
            val bits = BitGrid(dimensionX, dimensionY)
            val max = dimensionX * 2
            val points = FloatArray(max)
            // Each output row builds the centres of its cells before transforming them. With
            // dimensionX 3, row 0 gives (0.5, 0.5), (1.5, 0.5) and (2.5, 0.5).
            for (y in 0 until dimensionY) {
                val rowValue = y + 0.5f
                for (x in 0 until max step 2) {
                    points[x] = x / 2 + 0.5f
                    points[x + 1] = rowValue
                }
                val a11 = transform.a11
                val a12 = transform.a12
                val a13 = transform.a13
                val a21 = transform.a21
                val a22 = transform.a22
                val a23 = transform.a23
                val a31 = transform.a31
                val a32 = transform.a32
                val a33 = transform.a33
                for (i in 0 until max step 2) {
                    val px = points[i]
                    val py = points[i + 1]
                    // This is a projective mapping: x' = (a11 x + a21 y + a31) / d and y' = (a12 x
                    // + a22 y + a32) / d, where d = a13 x + a23 y + a33.
                    val denominator = a23 * py + a13 * px + a33
                    points[i] = (a21 * py + a11 * px + a31) / denominator
                    points[i + 1] = (py * a22 + px * a12 + a32) / denominator
                }
                val width = image.width
                val height = image.height
                var nudged = true
                var offset = 0
                // Scanning from the left stops at the first point that needed no change in either
                // axis. toInt truncates toward zero, so -0.5 becomes 0 and only values from -1.0
                // down to just above -2.0 count as -1. Anything further than one pixel outside
                // throws.
                while (offset < max && nudged) {
                    val px = points[offset].toInt()
                    val py = points[offset + 1].toInt()
                    if (px < -1 || px > width || py < -1 || py > height) {
                        throw PatternNotFoundException.INSTANCE
                    }
                    if (px == -1) {
                        points[offset] = 0.0f
                        nudged = true
                    } else if (px != width) {
                        nudged = false
                    } else {
                        points[offset] = (width - 1).toFloat()
                        nudged = true
                    }
                    if (py == -1) {
                        points[offset + 1] = 0.0f
                        nudged = true
                    } else if (py == height) {
                        points[offset + 1] = (height - 1).toFloat()
                        nudged = true
                    }
                    offset += 2
                }
                var nudgedBack = true
                var backOffset = max - 2
                // The same boundary pass runs from the right end of the row, so both ends of a
                // line that runs slightly off the image are pulled back inside.
                while (backOffset >= 0 && nudgedBack) {
                    val px = points[backOffset].toInt()
                    val py = points[backOffset + 1].toInt()
                    if (px < -1 || px > width || py < -1 || py > height) {
                        throw PatternNotFoundException.INSTANCE
                    }
                    if (px == -1) {
                        points[backOffset] = 0.0f
                        nudgedBack = true
                    } else if (px != width) {
                        nudgedBack = false
                    } else {
                        points[backOffset] = (width - 1).toFloat()
                        nudgedBack = true
                    }
                    if (py == -1) {
                        points[backOffset + 1] = 0.0f
                        nudgedBack = true
                    } else if (py == height) {
                        points[backOffset + 1] = (height - 1).toFloat()
                        nudgedBack = true
                    }
                    backOffset -= 2
                }
                for (j in 0 until max step 2) {
                    try {
                        // Interior points are not checked by the edge passes; if image.get throws
                        // ArrayIndexOutOfBoundsException for them, it is reported as
                        // PatternNotFoundException.
                        if (image.get(points[j].toInt(), points[j + 1].toInt())) {
                            bits.set(j / 2, y)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        throw PatternNotFoundException.INSTANCE
                    }
                }
            }
            return bits
        }

        @JvmStatic
        fun checkNotMainThread(message: String?) {
            // Passes on background threads, including threads without a looper.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException(message)
            }
        }

        // Drops every frame up to the last one of the given class
        @JvmStatic
        fun sanitizeStackTrace(throwable: Throwable, className: String): Throwable {
            val stackTrace = throwable.stackTrace
            val length = stackTrace.size
            var lastIndex = -1
            // The scan keeps the last matching frame, not the first. Frames [CommonUtils,
            // CommonUtils, Caller] become [Caller]. If no frame matches, the index becomes 0 and
            // the whole trace is kept.
            for (i in 0 until length) {
                if (className == stackTrace[i].className) {
                    lastIndex = i
                }
            }
            lastIndex++
            throwable.stackTrace = stackTrace.copyOfRange(lastIndex, length)
            return throwable
        }

        @JvmStatic
        fun setElevation(view: View, elevation: Float) {
            val background = view.background
            // Views with any other kind of background are left unchanged.
            if (background is ElevatedShapeDrawable) {
                background.setElevation(elevation)
            }
        }

        // Calls the attribute's setter on the view; colors are converted back from linear space
        @JvmStatic
        fun setInterpolatedValue(attribute: CustomAttribute, view: View, values: FloatArray) {
            val viewClass: Class<*> = view.javaClass
            val methodName = Backports.newStringBuilder("set").append(attribute.name).toString()
            try {
                // Type ordinals map to setters as follows: 0 int, 1 float, 2 packed colour int, 3
                // colour drawable, 4 rejected string, 5 boolean, 6 float. getMethod only finds
                // public setters whose parameter type is exactly that primitive or Drawable.
                when (EnumOrdinals.ordinalOf(attribute.type)) {
                    0 -> viewClass.getMethod(methodName, Int::class.javaPrimitiveType).invoke(view, values[0].toInt())
                    1 -> viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
                    2 -> {
                        val method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                        // Raising to 1/2.2 turns a linear channel back into display space; 0.5
                        // becomes about 0.7297 and then 186. Alpha skips this step, so 1.0 becomes
                        // 255. The components are packed as ARGB.
                        val red = clampColorComponent((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val green = clampColorComponent((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val blue = clampColorComponent((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        method.invoke(
                            view,
                            (clampColorComponent((values[3] * 255.0f).toInt()) shl 24) or (red shl 16) or (green shl 8) or blue
                        )
                    }
                    3 -> {
                        val method = viewClass.getMethod(methodName, Drawable::class.java)
                        val red = clampColorComponent((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val green = clampColorComponent((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val blue = clampColorComponent((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val color =
                            (clampColorComponent((values[3] * 255.0f).toInt()) shl 24) or (red shl 16) or (green shl 8) or blue
                        val drawable = ColorDrawable()
                        drawable.color = color
                        method.invoke(view, drawable)
                    }
                    // This RuntimeException is not one of the caught types, so it reaches the
                    // caller.
                    4 -> throw RuntimeException("unable to interpolate strings " + attribute.name)
                    // Booleans are interpolated as floats; values above 0.5 set true.
                    5 -> viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType).invoke(view, values[0] > 0.5f)
                    6 -> viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
                    else -> {
                    }
                }
            } catch (e: NoSuchMethodException) {
                // Reflection failures are only printed; the view keeps its previous value.
                DebugNames.getName(view)
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                DebugNames.getName(view)
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?) {
            // Throws a message-less NullPointerException, trimmed like the other checks.
            if (value == null) {
                val exception = NullPointerException()
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun setParentAbsoluteElevation(view: View) {
            val background = view.background
            if (background is ElevatedShapeDrawable) {
                applyParentAbsoluteElevation(view, background)
            }
        }

        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, message: String?) {
            // Same trimmed NullPointerException, but with the caller's message.
            if (value == null) {
                val exception = NullPointerException(message)
                sanitizeStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun applyParentAbsoluteElevation(view: View, drawable: ElevatedShapeDrawable) {
            val overlay = drawable.drawableState.elevationOverlay
            // Nothing happens unless the drawable's elevation overlay exists and is enabled.
            if (overlay != null && overlay.enabled) {
                val elevation = ViewUtilsCompat.getParentAbsoluteElevation(view)
                val state = drawable.drawableState
                // updateZ runs only when the parent elevation actually changes, so repeated calls
                // with the same value do no extra work.
                if (state.parentAbsoluteElevation != elevation) {
                    state.parentAbsoluteElevation = elevation
                    drawable.updateZ()
                }
            }
        }

        @JvmStatic
        fun shouldBeVisible(layout: DialogActionButtonLayout?): Boolean {
            if (layout == null) {
                return false
            }
            // The layout counts as needed when it has at least one visible button or a visible
            // checkbox prompt.
            return layout.visibleButtons.size != 0 || CheckUtils.isVisible(layout.checkBoxPrompt)
        }

        @JvmStatic
        fun stringPlus(value: String?, other: Any?): String {
            // Kotlin writes a null on either side as "null", so null plus "x" gives "nullx".
            return value + other
        }

        @JvmStatic
        fun sum(values: IntArray): Int {
            // The total is an Int and wraps silently on overflow.
            var sum = 0
            for (element in values) {
                sum += element
            }
            return sum
        }

        @JvmStatic
        fun checkState(b: Boolean) {
            if (!b) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkStateWithMessage(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        /**
         * NaN fails both comparisons and is returned unchanged. If min exceeds max, values below
         * min still return min.
         */
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun toFullEventName(name: String?): String? {
            // The short-form table is passed before the long-form table; toShortEventName passes
            // them in the reverse order.
            return NameMapper.mapName(name, RESERVED_PARAM_NAMES, RESERVED_EVENT_NAMES)
        }

        // Branch-free clamp to 0..255
        @JvmStatic
        fun clampColorComponent(value: Int): Int {
            // The first line zeroes negatives, since value shr 31 is -1 for them, and then
            // subtracts 255. The second keeps negative results only, and adds 255 back. -5 gives
            // 0, 100 gives 100 and 300 gives 255.
            val shifted = (value and (value shr 31).inv()) - 255
            return (shifted and (shifted shr 31)) + 255
        }

        @JvmStatic
        fun isMainLooper(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun toShortEventName(name: String?): String? {
            return NameMapper.mapName(name, RESERVED_EVENT_NAMES, RESERVED_PARAM_NAMES)
        }

        @JvmStatic
        fun compareInts(value: Int, other: Int): Int = if (value < other) -1 else if (value == other) 0 else 1

        /**
         * Identical references, including two nulls, compare equal; otherwise null sorts before
         * any value.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            if (a === b) return 0
            return when {
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, format: String, arg: Any?) {
            getTag(tag)
            String.format(format, arg)
        }

        @JvmStatic
        fun logDebugArgs(tag: String?, format: String, vararg args: Any?) {
            getTag(tag)
            String.format(format, *args)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            // Plain Euclidean distance; (0,0) to (3,4) gives 5.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        fun distanceInt(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            // dx*dx + dy*dy is summed in Int, so it must fit within 2147483647 before the square
            // root.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        /**
         * Identity is checked first; otherwise the left value's equals decides, and a null left
         * side gives false.
         */
        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean =
            if (a === b) true else a?.equals(b) ?: false

        @JvmStatic
        fun getSimpleClassName(obj: Any): String {
            return obj.javaClass.simpleName
        }

        @JvmStatic
        fun identityHashHex(value: Any?): String {
            return Integer.toHexString(System.identityHashCode(value))
        }

        @JvmStatic
        fun idealIntArraySize(need: Int): Int {
            // Rounds the request up to the next allocation size of 2^i - 12 bytes. need 10 means
            // 40 bytes, the first size that fits is 52, and the result is 13 ints. If no size
            // fits, need comes back unchanged.
            var bytes = need * 4
            for (i in 4 until 32) {
                val size = (1 shl i) - 12
                if (bytes <= size) {
                    bytes = size
                    break
                }
            }
            return bytes / 4
        }

        @JvmStatic
        fun Throwable.addSuppressedCompat(exception: Throwable) {
            // A throwable cannot suppress itself; Throwable.addSuppressed rejects that with
            // IllegalArgumentException, so self is skipped here.
            if (this !== exception) {
                PlatformSupport.IMPLEMENTATIONS.addSuppressed(this, exception)
            }
        }

        @JvmStatic
        fun idealLongArraySize(need: Int): Int {
            // Same rounding for 8-byte elements: need 10 means 80 bytes, the first fit is 116, and
            // the result is 14 longs.
            var bytes = need * 8
            for (i in 4 until 32) {
                val size = (1 shl i) - 12
                if (bytes <= size) {
                    bytes = size
                    break
                }
            }
            return bytes / 8
        }

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return if (a == null) b == null else a.equals(b)
        }

        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be present in the event's source, not just one of them.
            return (event.source and source) == source
        }

        @JvmStatic
        fun binarySearch(array: IntArray, size: Int, value: Int): Int {
            // Only the first size entries are searched, and they must be sorted ascending. ushr
            // keeps the midpoint correct even when low + high overflows.
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // On a miss this returns the bitwise complement of the insertion point. Searching [1,
            // 3, 5] for 4 ends with low 2 and returns -3.
            return low.inv()
        }

        @JvmStatic
        fun isOnMainThread(): Boolean {
            // Compares the thread objects directly, so it also works on threads that have no
            // looper.
            return Looper.getMainLooper().thread == Thread.currentThread()
        }

        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun checkArgument(b: Boolean) {
            if (!b) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // isSpaceChar adds Unicode space separators such as the no-break space, which
            // Character.isWhitespace leaves out.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun checkArgumentWithMessage(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun requireArgument(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun ensureMainThread() {
            CheckUtils.checkState(isOnMainThread(), "Not in application's main thread")
        }

        @JvmStatic
        fun round(value: Float): Int {
            // Rounds halves away from zero: 2.5 gives 3 and -2.5 gives -3, while -2.4 gives -2.9,
            // which truncates to -2.
            return (value + (if (value < 0.0f) -0.5f else 0.5f)).toInt()
        }

        @JvmStatic
        fun checkNotNullArgument(value: Any?): Any? {
            // Objects.requireNonNull throws NullPointerException with this message; a non-null
            // value is returned unchanged.
            Objects.requireNonNull(value, "Argument must not be null")
            return value
        }

        @JvmStatic
        fun <T : Any> requireNonNullOrThrow(value: T?, fault: Any?): T =
            if (value != null) value else throw NullPointerException(fault.toString())

        @JvmStatic
        fun checkNotNullReference(value: Any?): Any? {
            Objects.requireNonNull(value, "null reference")
            return value
        }

        @JvmStatic
        fun setFieldValue(field: Field, target: Any?, value: Any?) {
            try {
                // A value of the wrong type makes field.set throw IllegalArgumentException, which
                // is not caught here.
                field.set(target, value)
            } catch (e: IllegalAccessException) {
                // inaccessible fields are left unchanged
            }
        }
    }
}
