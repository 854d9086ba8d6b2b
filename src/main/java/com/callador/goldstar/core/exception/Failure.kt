/*
 * A sealed hierarchy of failure results. Every subclass is known within this module, so a when
 * over Failure that covers each case needs no else branch. Some cases carry an HTTP status with a
 * parsed ErrorBody, one carries the raw HttpException, and one carries any Throwable.
 */
package com.callador.goldstar.core.exception

import com.android.consumerapp.model.ErrorBody
import retrofit2.HttpException

/**
 * Every failure a use case or view model reports. Feature-specific failures extend [ErrorFailure].
 */
sealed class Failure {
    object NetworkErrorResult : Failure()
    object UnknownError : Failure()

    /** A failure without details; its members name the step that failed. */
    object ErrorCodes : Failure() {
        /**
         * These objects extend Failure directly, not ErrorCodes. A check for "is ErrorCodes"
         * therefore matches only the ErrorCodes object itself, never UNKNOWN, SAVE_FAILED or
         * GEOCODE_FAILED.
         */
        object UNKNOWN : Failure()
        object SAVE_FAILED : Failure()
        object GEOCODE_FAILED : Failure()
    }

    /** A 401: the stored credentials or token were refused. */
    class HttpErrorFailure(val userId: String, val code: Int, val body: ErrorBody?) : Failure()

    /** Any other HTTP error status, with the error body the server sent. */
    class ApiError2(val code: Int, val errorBody: ErrorBody) : Failure()

    class HttpError(val exception: HttpException) : Failure()
    class ExceptionFailure(val throwable: Throwable) : Failure()

    open class ErrorFailure : Failure()

    typealias ApiError = ApiError2
    typealias ServerError = ApiError2
    typealias ApiErrorFailure = ApiError2
}
