/*
 * Fetches the account's assets through the use case, keeps the first one and its last location,
 * and publishes it on assetLiveData. fetchAssets starts the request, and its result is folded into
 * either handleAssetFailure or handleResponse. Those handlers set the mutable fields that the
 * getters read later to build the address, description and distance text. getDistanceText needs
 * setUserPosition to have been called, and getNearbyPositions returns null until
 * loadNearbyPositions runs. Whether lastKnownPosition is already set decides which analytics event
 * the next result logs.
 */
package app.accounts

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.base.BaseViewModel
import app.data.repository.AssetListUseCase
import app.data.repository.UseCaseParams
import app.util.AddressUtils
import app.util.AppUtils
import app.util.ErrorMapper
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetsCollection
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Loads the first asset of the account and exposes its location, description and
 * distance to the user.
 */
class AssetLocationViewModel @Inject constructor(
    private val assetCollectionUseCase: AssetListUseCase,
    private val accountManager: SessionManager,
    private val networkUtil: ErrorMapper,
    private val preferences: PreferenceStore
) : BaseViewModel() {

    /**
     * When true, a successful response clears the "locate" preference.
     */
    private var trackingRequested = false
    private var lastKnownPosition: LatLng? = null
    private var nearbyPositions: List<LatLng>? = null
    private var asset: Asset? = null
    private var userPosition: LatLng? = null

    /**
     * Observers receive the selected asset, or null when the account has no assets.
     */
    private val assetLiveData = MutableLiveData<Asset?>()
    private val assetStatusLiveData = MutableLiveData<Address?>()

    private fun handleAssetFailure(failure: Failure) {
        val errorMap = HashMap<String, Any?>()
        errorMap["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        // A null position means no earlier response set a location, so the failure is logged as a
        // first-load failure; otherwise it is logged as a background refresh failure.
        if (lastKnownPosition == null) {
            AnalyticsTracker.getInstance().logErrorWithMap("LAST_KNOWN_LOCATION_FAIL", errorMap)
        } else {
            AnalyticsTracker.getInstance().logErrorWithMap("BACKGROUND_DATA_REFRESH_FAIL",
                    errorMap)
        }
        failureLiveData.value = failure
    }

    private fun handleResponse(assetList: AssetsCollection) {
        if (trackingRequested) {
            preferences.putBoolean("locate", false)
        }
        // This is checked before lastKnownPosition is updated below, so it reflects the state left
        // by the previous response.
        if (lastKnownPosition == null) {
            AnalyticsTracker.getInstance().logEvent("LAST_KNOWN_LOCATION_SUCCESS")
        } else {
            AnalyticsTracker.getInstance().logEvent("BACKGROUND_DATA_REFRESH_SUCCESS")
        }
        if (!assetList.content.isEmpty()) {
            // Only the first asset of the collection is used; any others are ignored.
            this.asset = assetList.content[0]
            // The asset is copied onto the stored account and saved back; nothing is saved when no
            // account loads.
            val account = accountManager.loadAccount()
            if (account != null) {
                account.asset = asset
                accountManager.updateAccount(account)
            }

            if (asset?.isLocationAvailable == true) {
                val location = asset?.lastLocation
                // A missing lat or lng becomes 0.0; for example, lat 40.1 with no lng gives
                // LatLng(40.1, 0.0).
                this.lastKnownPosition = LatLng(location?.lat ?: 0.0, location?.lng ?: 0.0)
            } else {
                // Resetting to null makes the next response log the first-load event again.
                this.lastKnownPosition = null
            }

            val voltage = asset?.batteryVoltage

            if (voltage != null) {
                // The shared cache map is cast unchecked; if it is null, no voltage is stored.
                val map = DataCache.INSTANCE.dataLiveData.get() as HashMap<String, Double>?
                map?.let {
                    // The voltage is keyed by asset id, with "" used when the id is null.
                    map.put(asset?.id ?: "", asset?.batteryVoltage ?: 0.0)
                }
            }

            assetLiveData.value = asset
        } else {
            // With an empty collection, the previous asset is dropped and observers receive null.
            this.asset = null
            assetLiveData.value = this.asset
        }
    }

    fun refreshAccount() {
        assetCollectionUseCase.cancel()
    }

    fun getAssetAddress(): String {
        val location = asset?.lastLocation?.address
        return AddressUtils.formatAddress(location)
    }

    fun getAssetStatusLiveData() = assetStatusLiveData

    fun getAssetDescription(): String {
        // The mutable property is copied to a local so that the null check smart-casts it.
        val asset = asset
        if (asset != null) {
            val assetData = AssetData()
            assetData.setAssetData(asset.make, asset.model, asset.year, asset.color)
            if (assetData.getAssetData().isNotEmpty()) {
                return assetData.getAssetData()
            }
        }
        // Returned when there is no asset or when make, model, year and color compose an empty
        // string.
        return "NA"
    }

    fun getAssetLiveData(): MutableLiveData<Asset?> = assetLiveData

    fun getDistanceText(): String? {
        userPosition?.let {
            // The result of metersToMiles is formatted to one decimal place, rounding up; for
            // example, 2.31 becomes "2.4", giving " | 2.4 mi".
            val dist = AppUtils.metersToMiles(AppUtils.computeDistance(lastKnownPosition, it))
            val df = DecimalFormat("#.#")
            df.roundingMode = RoundingMode.CEILING
            val distValue = df.format(dist)
            return " | $distValue mi"
        }
        // Returned until setUserPosition has been called.
        return null
    }

    fun loadNearbyPositions() {
        nearbyPositions = toLatLngList(accountManager.getAccounts())
    }

    fun getNearbyPositions() = nearbyPositions

    /**
     * Accounts whose asset has no lat or no lng are skipped, and the order of the remaining
     * accounts is kept.
     */
    fun toLatLngList(accounts: List<UserAccount>): List<LatLng> {
        val latLngList = mutableListOf<LatLng>()
        accounts.forEach {
            val location = it.asset?.lastLocation
            val lat = location?.lat
            val lng = location?.lng
            if (lat != null && lng != null) {
                latLngList.add(LatLng(location.lat ?: 0.0, location.lng ?: 0.0))
            }
        }
        return latLngList
    }

    fun getLastKnownPosition() = lastKnownPosition

    fun fetchAssets() {
        // fold passes a Failure to handleAssetFailure and the asset collection to handleResponse.
        assetCollectionUseCase.runAndReport({ it.fold(::handleAssetFailure, ::handleResponse) }, UseCaseParams.None())
    }

    fun setUserPosition(userPosition: LatLng) {
        this.userPosition = userPosition
    }
}
