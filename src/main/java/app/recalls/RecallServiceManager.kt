/*
 * Loads the recalls for the account's vehicle and publishes the outcome through three LiveData
 * streams: the recall list, errors and a no-VIN flag. refresh starts the flow. With no VIN it only
 * flags noVin. With vehicle info cached on the account it fetches recalls directly; otherwise it
 * fetches vehicle info by VIN, saves it to the account and then fetches recalls. Every failure
 * publishes the error together with an empty recall list.
 */
package app.recalls

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.data.repository.RecallByVehicleInteractor
import app.data.repository.RecallVehicleInfoFetcher
import app.data.repository.UseCaseCallbacks
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.recalls.Recall
import com.callador.goldstar.model.recalls.RecallResponse
import com.callador.goldstar.model.recalls.VehicleInfo
import javax.inject.Inject

open class RecallServiceManager @Inject constructor(
    private val context: Context,
    private val getRecallVehicleInfoUseCase: RecallVehicleInfoFetcher,
    private val getRecallsUseCase: RecallByVehicleInteractor
) {
    /**
     * Read by fetchRecalls; set either from the account cache or from a successful vehicle-info
     * fetch.
     */
    private var vehicleInfo: VehicleInfo? = null

    private val recallsLiveData = MutableLiveData<ArrayList<Recall>>()
    val recalls: MutableLiveData<ArrayList<Recall>>
        get() = recallsLiveData

    private val errorLiveData = MutableLiveData<Failure>()
    val errors: MutableLiveData<Failure>
        get() = errorLiveData

    private val noVinLiveData = MutableLiveData<Boolean>()
    val noVin: MutableLiveData<Boolean>
        get() = noVinLiveData

    /**
     * Set by refresh; reading it before the first refresh throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vin: String

    /**
     * Cancels both use cases, whichever stage of the flow is running.
     */
    fun cancel() {
        getRecallVehicleInfoUseCase.cancel()
        getRecallsUseCase.cancel()
    }

    private fun fetchVehicleInfo() {
        getRecallVehicleInfoUseCase.runAndReport( {
            it.fold(::handleVehicleInfoFailure, ::handleVehicleInfo)
        }, UseCaseCallbacks.DefaultCallback())
    }

    private fun fetchRecalls() {
        // If vehicleInfo is still null, no request is made and a generic unknown error is
        // published instead.
        vehicleInfo?.let { vehicleInfo->
            getRecallsUseCase.setVehicleInfo(vehicleInfo)
            getRecallsUseCase.runAndReport( {
                it.fold(::handleRecallsFailure, ::handleRecalls)
            }, UseCaseCallbacks.DefaultCallback())
        } ?: publishUnknownError()
    }

    private fun handleVehicleInfo(result: VehicleInfo) {
        // Assigned first because saveVehicleInfo and fetchRecalls both read this field.
        vehicleInfo = result
        saveVehicleInfo()
        fetchRecalls()
        AnalyticsTracker.getInstance().logEvent("GET_RECALL_VEHICLE_INFO_SUCCESS")
    }

    private fun handleVehicleInfoFailure(result: Failure) {
        publishError(result)
        val map = HashMap<String, Any?>()
        map["error"] = result
        AnalyticsTracker.getInstance().logEventWithMap("GET_RECALL_VEHICLE_INFO_FAIL", map)
    }

    private fun handleRecalls(result: RecallResponse) {
        recallsLiveData.value = result.result
        val map = HashMap<String, Any?>()
        map["count"] = result.result.size
        AnalyticsTracker.getInstance().logEventWithMap("GET_RECALLS_SUCCESS", map)
    }

    private fun handleRecallsFailure(result: Failure) {
        publishError(result)
        val map = HashMap<String, Any?>()
        map["error"] = result
        AnalyticsTracker.getInstance().logEventWithMap("GET_RECALLS_FAIL", map)
    }

    private fun publishUnknownError() {
        publishError(createUnknownError())
    }

    private fun createUnknownError(): Failure {
        context.applicationContext.apply {
            return MessageFailure(getString(R.string.error_unknown))
        }
    }

    /**
     * Also resets the recall list to a new empty list, so observers drop recalls shown after an
     * earlier success.
     */
    private fun publishError(error: Failure) {
        errorLiveData.value = error
        recallsLiveData.value = ArrayList()
    }

    private fun saveVehicleInfo(){
        val apiClient = (context.applicationContext as BaseApplication).apiClient
        val account = apiClient.loadAccount()
        account?.let {
            // Any exception while saving is swallowed, so a failed save never stops the recall
            // fetch that follows.
            try {
                account.vehicleInfo = this.vehicleInfo
                apiClient.updateAccount(account)
            } catch (e: Exception){}
        }
    }

    fun refresh() {
        val account = (context.applicationContext as BaseApplication).apiClient.loadAccount()
        vin = readVin()
        // An account with no asset or VIN reads as empty here; that empties the current list
        // object in place and flags noVin without any request.
        if (vin.isEmpty()) {
            recalls.value?.clear()
            noVin.value = true
        } else {
            noVin.value = false
            // Cached vehicle info skips the VIN lookup; the use case's vin is set only on the path
            // that needs it.
            if (account?.vehicleInfo == null) {
                getRecallVehicleInfoUseCase.vin = vin
                fetchVehicleInfo()
            } else {
                vehicleInfo = account?.vehicleInfo
                fetchRecalls()
            }
        }
    }

    private fun readVin(): String {
        val account = (context.applicationContext as BaseApplication).apiClient.loadAccount()
        return account?.asset?.vin ?: ""
    }
}
