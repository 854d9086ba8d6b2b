/*
 * Watchdog loop meant to run on its own thread. Each round posts a fresh ResponseFlag to the
 * handler's looper and waits on it. The flag's run sets isSignaled and notifies the waiter. A
 * missed timeout logs an AnrException built from the looper thread's stack. Calling stop(), an
 * interrupt or a failed post ends the loop.
 */
package app.anr

import android.os.Handler
import app.monitoring.ErrorSource
import app.monitoring.LogRegistry

internal class AnrWatchdog(
    private val handler: Handler,
    private val timeoutMillis: Long = ANR_TIMEOUT_MS,
    private val pollIntervalMillis: Long = ANR_POLL_INTERVAL_MS
) : Runnable {

    private var stopped = false

    fun stop() {
        stopped = true
    }

    // Posts a marker to the handler's thread and reports an ANR when it has not run within timeoutMillis
    override fun run() {
        while (!Thread.interrupted()) {
            if (stopped) {
                return
            }
            try {
                val responseFlag = ResponseFlag()
                // Holding the flag's monitor before posting makes the synchronized run block until
                // wait releases it, so the signal cannot be lost.
                synchronized(responseFlag) {
                    val posted = handler.post(responseFlag)
                    if (!posted) {
                        return
                    }
                    (responseFlag as Object).wait(timeoutMillis)
                    if (!responseFlag.isSignaled) {
                        LogRegistry.get().addError(
                            "Application Not Responding",
                            ErrorSource.SOURCE,
                            AnrException(handler.looper.thread),
                            emptyMap()
                        )
                        (responseFlag as Object).wait()
                    }
                }
                if (pollIntervalMillis > 0) {
                    Thread.sleep(pollIntervalMillis)
                }
            } catch (_: InterruptedException) {
                return
            }
        }
    }

    private class ResponseFlag : Runnable {
        var isSignaled = false
            private set

        @Synchronized
        override fun run() {
            isSignaled = true
            (this as Object).notifyAll()
        }
    }

    companion object {
        private const val ANR_TIMEOUT_MS = 5000L
        private const val ANR_POLL_INTERVAL_MS = 500L
    }
}
