package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds a dispatcher for the main looper; the result is not kept.
        val dispatcher: HandlerDispatcher? = runCatching {
            HandlerContext(createHandler(Looper.getMainLooper()), null, false)
        }.getOrNull()
    }

    // Creates an asynchronous handler, falling back to a plain one where the async constructor is missing.
    @JvmStatic
    fun createHandler(loop: Looper): Handler {
        // From API 28 the public createAsync factory gives an async handler directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, loop) as Handler
        }
        val constructor: Constructor<Handler> = try {
            // Below API 28 the async constructor is hidden, so it is looked up by reflection.
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
        } catch (e: NoSuchMethodException) {
            return Handler(loop)
        }
        // Passing true marks messages async, so sync barriers do not delay them.
        return constructor.newInstance(loop, null, true)
    }
}
