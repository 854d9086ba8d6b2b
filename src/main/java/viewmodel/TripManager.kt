/*
 * Sends an agreement acceptance by storing the request on the use case and running it. Success
 * posts true to eulaAccepted, and failures go to handleFailure.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.AcceptEulaRepository
import base.BaseViewModel
import com.callador.goldstar.model.AcceptEulaRequestModel
import javax.inject.Inject

/** The EULA screen's view model: sends the user's acceptance of an agreement. */
class TripManager @Inject constructor(private val acceptEulaRequest: AcceptEulaRepository) : BaseViewModel() {
    /**
     * Null until an acceptance succeeds; this class never sets it to false.
     */
    val eulaAccepted = MutableLiveData<Boolean?>()

    fun acceptEula(request: AcceptEulaRequestModel) {
        acceptEulaRequest.request = request
        acceptEulaRequest.runAndReport({ it.fold(::handleFailure) { eulaAccepted.value = true } })
    }

    /** Drops a request still running. */
    fun clearData() = acceptEulaRequest.cancel()
}
