package vitals

import android.view.Choreographer
import core.AnalyticsCore
import app.request.Logger
import java.util.concurrent.TimeUnit

//<editor-fold desc="class">
/**
 * Monitors time between frames
 */
class FrameRateMonitor(
    private val observer: FrameRateObserver,
    private val keepRunning: () -> Boolean
) : Choreographer.FrameCallback {
    companion object {
        /**
         * 1e9
         */
        private val nanosPerSecond = TimeUnit.SECONDS.toNanos(1).toDouble()

        /**
         * Valid range of frame rates
         */
        private val validFpsRange = 1.0..240.0
    }

    /**
     * Zero means no previous frame has been seen yet.
     */
    private var lastFrameNanos = 0L

    /**
     * Measures the time since the previous frame (nothing is measured on the first call),
     * ignores non-positive durations and frame rates outside the valid range,
     * reports the frame rate to the observer
     * and posts itself again while keepRunning returns true.
     */
    override fun doFrame(frameTimeNanos: Long) {
        val loopDuration = frameTimeNanos - lastFrameNanos
        if (lastFrameNanos != 0L
            && loopDuration > 0.0) {
            // For example, a gap of 16,666,667 ns gives about 60 fps.
            val currentFrameRate = nanosPerSecond / loopDuration
            // Rates outside 1–240 are dropped, e.g. a gap longer than one second.
            if (currentFrameRate in validFpsRange) {
                observer.onFrameRate(currentFrameRate)
            }
        }
        // Updated even when the sample was dropped, so the next interval is measured from this
        // frame.
        lastFrameNanos = frameTimeNanos
        if (keepRunning()) {
            // On a thread without a looper, this throws IllegalStateException; it is logged and no
            // further frames are monitored.
            try {
                Choreographer.getInstance().postFrameCallback(this)
            } catch (e: IllegalStateException) {
                AnalyticsCore.getLogger().log(Logger.Severity.ERROR, Logger.Category.MAINTAINER,
                    "Unable to post VitalFrameCallback, thread doesn't have looper", e)
            }
        }
    }
}
//</editor-fold>
