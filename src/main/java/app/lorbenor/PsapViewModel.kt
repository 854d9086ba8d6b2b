/*
 * Turns coordinates into an address, looks up a PSAP by address fields, and builds a vehicle
 * summary from the stored account. Results and failures go out through three LiveData holders that
 * screens get from the getters. All values are sent with postValue, so the geocoder and use-case
 * callbacks may run on any thread. Call setLookupParams before running the lookup, which
 * requestPsap does in that order.
 */
package app.lorbenor

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import geocoding.GeocoderCompat
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import app.account.SessionManager
import app.data.repository.PsapLookup
import app.data.repository.UseCase
import app.result.Either
import app.util.AppUtils
import app.util.DateTimeUtils
import app.util.ErrorMapper
import com.android.consumerapp.model.PSAPApiResponseModel
import com.google.gson.Gson
import com.callador.goldstar.model.AssetDetails
import javax.inject.Inject

class PsapViewModel @Inject constructor(
    private val psapApiUseCase: PsapLookup,
    private val userAccountManager: SessionManager,
    private val networkUtil: ErrorMapper
) : BaseViewModel() {

    /**
     * Receives only successful PSAP responses. Lookup failures go to the base error handling, not
     * here.
     */
    private var psapResponseData = MutableLiveData<PSAPApiResponseModel>()
    private var locationData = MutableLiveData<Address>()
    /**
     * Receives geocoding failures only. PSAP lookup failures never reach this holder.
     */
    private var failureData = MutableLiveData<Failure>()

    /**
     * Serializes the mapped error body to JSON and logs it under "PSAP_API_FAIL". It then hands
     * the failure to BaseViewModel.handleError.
     */
    private fun handleAPIFailure(failure: Failure) {
        val errorMap = HashMap<String, String>()
        errorMap["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("PSAP_API_FAIL", errorMap)
        super.handleError(failure)
    }

    /**
     * Keeps only the first address. An empty list posts nothing, so observers keep their last
     * value.
     */
    private fun storeFirstAddress(addresses: List<Address>) {
        if (addresses.isNotEmpty()) {
            locationData.postValue(addresses[0])
        }
    }

    private fun postFailure(failure: Failure) {
        failureData.postValue(failure)
    }

    private fun handlePsapResponse(apiResponse: PSAPApiResponseModel) {
        psapResponseData.postValue(apiResponse)
    }

    fun cancelRequest() {
        psapApiUseCase.cancel()
    }

    fun getLocationData(): MutableLiveData<Address> {
        return locationData
    }

    /**
     * A null address posts GEOCODE_FAILED to failureData instead of changing locationData.
     */
    fun geocodeLocation(geocoder: Geocoder, lat: Double, lng: Double) {
        GeocoderCompat.getAddress(geocoder, lat, lng) { address: Address? ->
            if (address != null) {
                storeFirstAddress(listOf(address))
            } else {
                postFailure(Failure.ErrorCodes.GEOCODE_FAILED)
            }
        }
    }

    fun getFailureData(): MutableLiveData<Failure> {
        return failureData
    }

    fun requestPsap(addressLine: String, postalCode: String, cityName: String) {
        // The use case is given the parameters before it runs, so they must be set first.
        psapApiUseCase.setLookupParams(addressLine, postalCode, cityName)
        // fold sends Left to handleAPIFailure and Right to handlePsapResponse.
        psapApiUseCase.runAndReport({ result: Either<Failure, PSAPApiResponseModel> ->
            result.fold(this::handleAPIFailure, this::handlePsapResponse)
        }, UseCase.DefaultCallback())
    }

    fun getPsapResponseData(): MutableLiveData<PSAPApiResponseModel> {
        return psapResponseData
    }

    /**
     * Builds display text for the vehicle from the account's asset, using "--" where a value is
     * blank.
     */
    fun buildAssetDetails(): AssetDetails {
        val details = AssetDetails()
        var vehicleInfo = ""
        val vehicleDetails = StringBuilder("")
        val userAccount = userAccountManager.loadAccount()
        // With no account or asset, only vehicleDetails is set (to "--"). vin and
        // lastKnownLocation keep whatever AssetDetails starts with.
        userAccount?.asset?.let { asset ->
            if (!TextUtils.isEmpty(asset.color?.trim())) {
                // Color, year, make and model are joined in that order. For example, "Red",
                // "2019", "Ford" and "Focus" give "Red, 2019 Ford Focus".
                vehicleDetails.append(asset.color).append(", ")
            }
            if (!TextUtils.isEmpty(asset.year?.trim())) {
                vehicleDetails.append(asset.year?.trim())
            }
            if (!TextUtils.isEmpty(asset.make?.trim())) {
                vehicleDetails.append(" " + asset.make?.trim())
            }
            if (!TextUtils.isEmpty(asset.model?.trim())) {
                vehicleDetails.append(" " + asset.model?.trim())
            }
            // A VIN that is null, empty or only whitespace shows as "--".
            if (!TextUtils.isEmpty(asset.vin?.trim())) {
                vehicleInfo = asset.vin?.trim() ?: ""
                details.vin = vehicleInfo
            } else {
                details.vin = "--"
            }
            // Trimmed, so a formatted address made only of whitespace counts as empty and leads to
            // "--".
            val lastKnownLoc = AppUtils.formatLocationAddress(asset.lastLocation).trim()
            val locationLastReported = asset.locationLastReported?.trim()
            // A missing report time (null) falls back to "--", an empty one shows only the location
            if (lastKnownLoc.length > 0 && locationLastReported != null && locationLastReported.length > 0
            ) {
                details.lastKnownLocation =
                    lastKnownLoc + "\n" + DateTimeUtils.formatDateAndTime12Hour(
                        locationLastReported
                    )
            } else if (lastKnownLoc.length > 0 && locationLastReported != null && locationLastReported.length == 0) {
                details.lastKnownLocation = lastKnownLoc
            } else {
                details.lastKnownLocation = "--"
            }
        }
        // An empty builder means no part of the vehicle description was present.
        if (!TextUtils.isEmpty(vehicleDetails)) {
            details.vehicleDetails = vehicleDetails.toString()
        } else {
            details.vehicleDetails = "--"
        }
        return details
    }
}
