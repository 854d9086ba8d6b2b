/*
 * Installs a default uncaught-exception handler that logs to analytics, then chains to the handler
 * set before it.
 */
package logging

import analytics.AnalyticsTracker
import android.app.Application

/**
 * Crash logging: an uncaught exception is reported to analytics before it is handed on to the
 * handler that was installed before.
 */
object LoggingInitializer {
    private var installed = false

    fun init(application: Application) {
        // Repeat calls return early and install nothing more.
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // A throwable that is not an Exception is wrapped in RuntimeException for logException.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            AnalyticsTracker.getInstance().logException(throwable as? Exception ?: RuntimeException(throwable))
            previous?.uncaughtException(thread, throwable)
        }
    }
}
