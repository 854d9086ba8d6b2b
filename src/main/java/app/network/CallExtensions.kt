/*
 * Bridges Retrofit's callback-based Call into suspending functions. awaitResponse returns the raw
 * Response, or throws on transport failure. awaitResponseResult never throws for the call itself
 * and sorts the outcome into ApiResult cases instead. Both enqueue first, then tie coroutine
 * cancellation to Call.cancel.
 */
package app.network

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Non-2xx responses still resume normally. Only onFailure, such as an I/O error, turns into an
 * exception.
 */
suspend fun <T> Call<T>.awaitResponse(): Response<T> = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            // Cancelling the call makes Retrofit report onFailure. That report is dropped, because
            // the cancelled continuation has already finished.
            if (continuation.isCancelled) return
            continuation.resumeWithException(throwable)
        }
    })
    bindCancellation(continuation)
}

suspend fun <T> Call<T>.awaitResponseResult(): ApiResult<T> = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // runCatching means an exception thrown while building the result resumes the caller
            // with that exception, instead of losing it on the callback thread.
            continuation.resumeWith(runCatching {
                if (response.isSuccessful()) {
                    val body = response.body()
                    // A 2xx response with no body, for example 204, is reported as an Exception
                    // result rather than a Success.
                    if (body == null) {
                        ApiResult.Exception(NullPointerException("Response body is null"))
                    } else {
                        ApiResult.Success(body, response.raw())
                    }
                } else {
                    ApiResult.Failure(HttpException(response), response.raw())
                }
            })
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            if (continuation.isCancelled) return
            // Transport failures become a value here, not a thrown exception.
            continuation.resume(ApiResult.Exception(throwable))
        }
    })
    bindCancellation(continuation)
}

/**
 * The extension and this wrapper would compile to static methods with the same JVM signature. The
 * distinct JVM name lets both exist.
 */
@JvmName("awaitResponseOf")
suspend fun <T> awaitResponse(call: Call<T>): Response<T> = call.awaitResponse()

@JvmName("awaitResponseResultOf")
suspend fun <T> awaitResponseResult(call: Call<T>): ApiResult<T> = call.awaitResponseResult()

fun Call<*>.bindCancellation(continuation: CancellableContinuation<*>) {
    continuation.invokeOnCancellation {
        // Any exception from cancel() is swallowed, so the cancellation handler itself never
        // throws.
        runCatching { cancel() }
    }
}
