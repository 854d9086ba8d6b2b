/*
 * Supplies time samples, preferring the NTP client's current time; when that is null it wraps the
 * fallback clock's wall-clock millis in a KronosTime with a null second field.
 */
package app.clock

import app.ntp.NtpClient
import app.time.KronosTime
import app.time.SystemClock2
import app.time.TimeSource

class SyncedClock(
    private val ntpClient: NtpClient,
    private val fallbackClock: SystemClock2
) : TimeSource {

    override fun currentSample(): KronosTime {
        val ntpSample = ntpClient.currentTime()
        if (ntpSample != null) {
            return ntpSample
        }

        val fallbackMillis = fallbackClock.currentTimeMillis()
        return KronosTime(fallbackMillis, null)
    }

    override fun fallbackTimeMillis(): Long {
        // Returns the fallback's elapsed time, not its wall-clock time.
        return fallbackClock.elapsedTimeMillis()
    }

    override fun refresh() {
        ntpClient.sync()
    }

    override fun shutdown() {
        ntpClient.shutdown()
    }
}
