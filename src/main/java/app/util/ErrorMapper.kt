/*
 * Turns a Failure into an ErrorBody. Each branch builds or reuses a body and, except for network
 * errors taken from FailureFactory, stamps it with a fresh random correlation id. Failure kinds
 * not listed give null.
 */
package app.util

import com.callador.goldstar.core.exception.Failure
import failure.FailureFactory
import android.content.Context
import com.android.consumerapp.model.ErrorBody
import java.util.UUID

class ErrorMapper(private val context: Context) {

    private val exceptionCode = "417"
    private val unauthorizedCode = "401"
    /**
     * Both messages are read from resources once at construction, so the context must already
     * resolve strings when the mapper is created.
     */
    private val defaultMessage = context.getString(2131952372)
    private val unauthorizedMessage = context.getString(2131951892)

    private fun unauthorizedError() = ErrorBody().apply {
        code = unauthorizedCode
        error = unauthorizedMessage
        correlationId = newCorrelationId()
    }

    /**
     * The status code comes from the wrapped HTTP exception, and a null exception message falls
     * back to the default text.
     */
    private fun httpError(httpError: Failure.HttpError) = ErrorBody().apply {
        code = httpError.exception.code().toString()
        message = httpError.exception.message ?: defaultMessage
        correlationId = newCorrelationId()
    }

    /**
     * Every exception-style body carries the fixed code 417, with the throwable's message or the
     * default text when there is none.
     */
    private fun exceptionError(e: Throwable? = null) = ErrorBody().apply {
        code = exceptionCode
        message = e?.message ?: defaultMessage
        correlationId = newCorrelationId()
    }

    /**
     * The first matching branch wins. For ApiError2, the failure's own errorBody is returned after
     * its correlation id is overwritten, so the change is visible to anything else holding that
     * object.
     */
    fun toErrorBody(failure: Failure): ErrorBody? {
        return when (failure) {
            is Failure.NetworkErrorResult -> FailureFactory.networkErrorBody()
            is Failure.HttpErrorFailure -> unauthorizedError()
            is Failure.ApiError2 -> failure.errorBody.apply { correlationId = newCorrelationId() }
            is Failure.HttpError -> httpError(failure)
            is Failure.UnknownError -> exceptionError()
            is Failure.ExceptionFailure -> exceptionError(failure.throwable)
            else -> null
        }
    }

    /**
     * Each call returns a new random version 4 UUID in its standard string form.
     */
    fun newCorrelationId(): String = UUID.randomUUID().toString()
}
