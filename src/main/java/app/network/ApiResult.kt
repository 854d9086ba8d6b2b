/*
 * Each case keeps its payload under two names; a when over the three cases needs no else.
 */
package app.network

import retrofit2.HttpException

/**
 * The outcome of one Retrofit call: a body, an HTTP error status, or a thrown exception.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val value: T, val raw: okhttp3.Response) : ApiResult<T>() {
        val data: T get() = value
    }

    class Failure(val httpException: HttpException, val raw: okhttp3.Response) : ApiResult<Nothing>() {
        val details: HttpException get() = httpException
    }

    /**
     * Within ApiResult, this name hides kotlin.Exception.
     */
    class Exception(val throwable: Throwable) : ApiResult<Nothing>() {
        val exception: Throwable get() = throwable
        val value: Throwable get() = throwable
    }
}
