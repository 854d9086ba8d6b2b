package util.concurrent

import app.request.Logger
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * ScheduledThreadPoolExecutor that hands every finished command and its
 * failure, if any, to [logFailure] in afterExecute below.
 */
internal class LoggingScheduledExecutor(
    corePoolSize: Int,
    private val logger: Logger
) : ScheduledThreadPoolExecutor(corePoolSize) {

    override fun afterExecute(
        r: Runnable?,
        t: Throwable?
    ) {
        // Scheduled commands arrive wrapped as futures, so their failures sit inside r, not in t.
        super.afterExecute(r, t)
        logFailure(r, t, logger)
    }
}
