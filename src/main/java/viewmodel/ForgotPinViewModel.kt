/*
 * Sends a forgot-PIN request; success posts true to success, and failures go to the base's
 * handleFailure.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.ForgotPinUseCase
import base.BaseViewModel
import com.callador.goldstar.model.ForgotPinRequestModel
import javax.inject.Inject

/** Forgot PIN: asks the server to send the PIN to a phone or e-mail address. */
class ForgotPinViewModel @Inject constructor(private val forgotPin: ForgotPinUseCase) : BaseViewModel() {
    /**
     * Null until a request succeeds; never set to false here.
     */
    val success = MutableLiveData<Boolean?>()

    fun sendInstructions(request: ForgotPinRequestModel) {
        forgotPin.forgotPinRequest = request
        forgotPin.runAndReport({ it.fold(::handleFailure) { success.value = true } })
    }

    /**
     * Cancels a request that is still running.
     */
    fun cancel() = forgotPin.cancel()
}
