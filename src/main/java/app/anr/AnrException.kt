/*
 * Exception that carries another thread's current stack trace instead of its own.
 */
package app.anr

internal class AnrException(thread: Thread) : Exception() {
    init {
        stackTrace = thread.stackTrace
    }
}
