package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs the given work on the main thread. */
object MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
