package util.concurrent

import app.request.Logger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * ThreadPoolExecutor that hands every finished command and its
 * failure, if any, to [logFailure] in afterExecute below.
 */
internal class LoggingThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    workQueue: BlockingQueue<Runnable>?,
    private val logger: Logger
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {

    override fun afterExecute(
        r: Runnable?,
        t: Throwable?
    ) {
        // Runs on the worker thread after each command; t is null on normal return, and submitted
        // futures keep their failure inside r.
        super.afterExecute(r, t)
        logFailure(r, t, logger)
    }
}
