/*
 * Sends one forgot-password request and posts the server's answer to response. Failures go to the
 * base's handleFailure, and sendFailure exposes the base's failureLiveData.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.ForgotPasswordUseCase
import base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.ForgotPasswordRequestModel
import com.callador.goldstar.model.ForgotPasswordResponseModel
import javax.inject.Inject

/** Forgot password: asks the server to send reset instructions to a phone or e-mail address. */
class AccountFeatureHelper @Inject constructor(private val forgotPassword: ForgotPasswordUseCase) : BaseViewModel() {
    private val response = MutableLiveData<ForgotPasswordResponseModel?>()

    /** Starts with no answer and no failure. */
    fun initialize() {
        // Clearing both keeps a reopened screen's new observers from receiving an old answer or
        // error, which LiveData would replay.
        response.value = null
        failureLiveData.value = null
    }

    fun sendResponse(): LiveData<ForgotPasswordResponseModel?> = response

    fun sendFailure(): LiveData<Failure?> = failureLiveData

    fun sendInstructions(request: ForgotPasswordRequestModel) {
        // The request is stored on the use case before the run; a second call replaces it.
        forgotPassword.setForgotPasswordRequest(request)
        forgotPassword.runAndReport({ it.fold(::handleFailure) { answer -> response.value = answer } })
    }

    /** Drops a request still running. */
    fun clearState() = forgotPassword.cancel()
}
