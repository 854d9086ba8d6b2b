@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import coroutinesupport.ScopedCoroutine
import coroutinesupport.ThreadContextUtils
import jobstate.CoroutineFailure
import jobstate.CoroutineResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

/**
 * Starts given [block] on the current thread with the thread context of
 * [completion] installed, and resumes [completion] with its result unless it suspends.
 */
fun <T, R> runSuspending(block: suspend (T) -> R, param: T, completion: Continuation<R>) {
    // Later resumes go through the wrapper returned here, so debug probes can track this
    // coroutine.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val currentContext = actualCompletion.context

        // Restored in finally, even when the block throws or suspends.
        val oldState = ThreadContextUtils.updateThreadContext(currentContext, null)
        try {
            probeCoroutineResumed(actualCompletion)
            block.startCoroutineUninterceptedOrReturn(param, actualCompletion)
        } finally {
            ThreadContextUtils.restoreThreadContext(currentContext, oldState)
        }
    } catch (e: Throwable) {
        // Returns here so completion is not resumed a second time below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension, the block resumes completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as R))
    }
}

/**
 * Starts given [block] on the current thread with [coroutine] as its continuation
 * and returns its completed value, or [COROUTINE_SUSPENDED] if it has not completed yet.
 *
 * If [block] completes with an exception, throw the exception
 */
fun <T, R> runSuspendingOrThrow(coroutine: ScopedCoroutine<T>, param: R, block: suspend (R) -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(param, coroutine)
    } catch (e: Throwable) {
        CoroutineFailure(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompleting(result)
    // Pending completion is reported to the caller as suspended.
    if (state === CoroutineResult.COMPLETION_PENDING) {
        return COROUTINE_SUSPENDED
    }
    return when (state) {
        is CoroutineFailure -> throw state.cause

        else -> CoroutineResult.unboxState(state)
    }
}
