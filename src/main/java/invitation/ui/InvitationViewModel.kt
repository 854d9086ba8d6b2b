/*
 * Turns invitation and PIN input into calls on two use cases and publishes the outcomes through
 * LiveData. Callers fill invitationId, username and phoneNumber first, then call createAccount or
 * validatePin. Both calls pass the same overloaded handleResponse, and the result type each use
 * case reports decides which overload runs.
 */
package invitation.ui

import base.BaseViewModel
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.callador.goldstar.model.Invitation
import app.data.repository.AccountCreateUseCase
import app.data.repository.BaseUseCase
import app.data.repository.PinValidateUseCase
import javax.inject.Inject

class InvitationViewModel @Inject constructor(
    private val invitationUseCase: AccountCreateUseCase,
    private val invitationsCollectionUseCase: PinValidateUseCase) :
        BaseViewModel() {
    var invitationId = ""
    var username = ""
    var phoneNumber = ""

    fun cancel() {
        invitationUseCase.cancel()
        invitationsCollectionUseCase.cancel()
    }

    val invitationsState = MutableLiveData<ArrayList<Invitation>>()
    val acceptedState = MutableLiveData<Boolean>()

    fun createAccount(password: String) {
        // Builds an HTTP Basic credential: username "ann" and password "pw" give "ann:pw", which
        // is Base64-encoded and prefixed with "Basic ". NO_WRAP keeps the value free of line
        // breaks.
        val credentials = "${this.username}:$password"
        invitationUseCase.invitationId = this.invitationId
        invitationUseCase.accountPassword = "Basic " + Base64.encodeToString(credentials.toByteArray(),
                Base64.NO_WRAP)
        invitationUseCase.runAndReport({ it.fold(::handleFailure, ::handleResponse) }, BaseUseCase.DefaultCallback())
    }

    fun validatePin(code: String){
        invitationsCollectionUseCase.email = phoneNumber
        invitationsCollectionUseCase.pin = code
        invitationsCollectionUseCase.runAndReport({ it.fold(::handleFailure, ::handleResponse) },
                BaseUseCase.DefaultCallback())
    }


    private fun handleResponse(invitation: Invitation) {
        // This only ever sets true, and nothing here resets it.
        acceptedState.value = true
    }

    private fun handleResponse(invitations: ArrayList<Invitation>) {
        invitationsState.value = invitations
    }
}
