package util.concurrent

import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Both counters are approximate snapshots, so this is only a best guess.
 */
internal val ThreadPoolExecutor.isIdle: Boolean
    get() = taskCount - completedTaskCount <= 0

/**
 * Waits up to [millis] for the executor to run out of pending tasks,
 * parking in short steps in between. Returns whether it became idle.
 */
fun ThreadPoolExecutor.awaitIdle(millis: Long): Boolean {
    val startNanos = System.nanoTime()
    val maxNanos = TimeUnit.MILLISECONDS.toNanos(millis)

    // Kept within 0..10 so each park stays short and never negative.
    val parkNanos = millis.coerceIn(0L, 10L)

    do {
        if (isIdle) {
            return true
        }

        val parkInterrupted = park(parkNanos)

    } while (System.nanoTime() - startNanos < maxNanos && !parkInterrupted)

    // Rechecked so a task finishing during the last park still counts.
    return isIdle
}
