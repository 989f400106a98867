// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.common.contextprovider

import android.app.Application
import android.content.Context

/**
 * The running application's Context.
 */
object AndroidContext {
    /** The current Application, taken from the process's ActivityThread. */
    val appContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            ?: throw IllegalStateException("No application is running yet")
}
