/*
 * Backs a geofence map screen for one asset: it loads the account's assets, takes the first one,
 * fetches and filters that asset's geofences, builds draft geofences, and sends create, edit,
 * delete and locate requests through injected use cases. Each public action follows the same path.
 * It checks that an asset is loaded, configures a use case, and calls runAndReport. The result is
 * folded into a failure handler, which posts a GeoFenceMapFailure to errorLiveData, or a success
 * handler, which posts an integer code to createStatus. The geofences list, asset, geofence,
 * center and geofenceName are shared mutable state, so refreshAssets must succeed before the
 * asset-dependent actions do anything but post true to boolLiveData.
 */
package app.geofence

import base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import analytics.AnalyticsTracker
import geo.GeoDistance
import geocoding.GeocoderCompat
import app.remoteconfig.RemoteConfigManager
import app.account.SessionManager
import app.data.repository.AssetListUseCase
import app.data.repository.CommandRequestUseCase
import app.data.repository.DeleteGeofenceUseCase
import app.data.repository.GeofenceFetcher
import app.data.repository.GeofenceSaver
import app.data.repository.UseCaseCallbacks
import status.GeofenceStatus
import status.GeoFenceMapFailure
import app.util.AppUtils2
import app.util.ErrorMapper
import app.config.AppConfig
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.android.consumerapp.model.DeleteGeofenceResponseModel
import com.android.consumerapp.model.GeofencesCollection
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetsCollection
import com.callador.goldstar.model.CommandRequest
import com.callador.goldstar.model.Geofence
import com.callador.goldstar.model.ShapeModel
import java.util.Locale
import javax.inject.Inject
import kotlin.math.sqrt

class GeofenceViewModel2 @Inject constructor(
    private val assetCollectionUseCase: AssetListUseCase,
    private val geoFencesUseCase: GeofenceSaver,
    private val deleteUseCase: DeleteGeofenceUseCase,
    private val geofencesCollectionUseCase: GeofenceFetcher,
    private val commandRequestUseCase: CommandRequestUseCase,
    private val userAccountManager: SessionManager,
    private val networkUtil: ErrorMapper
) : BaseViewModel() {

    /**
     * Success codes posted here: 0 asset refresh, 1 create or rename, 2 delete, 3 edit, 4 geofence
     * list fetched, 5 addresses resolved, 7 locate command accepted.
     */
    val createStatus = MutableLiveData<Int>()
    val addressLiveData = MutableLiveData<String>()
    /**
     * Failure codes match the success codes: 0 asset refresh, 1 create or rename, 2 delete, 3
     * edit, 4 fetch, 7 locate.
     */
    val errorLiveData = MutableLiveData<GeoFenceMapFailure>()
    /**
     * Set to true whenever an asset-dependent action is called before any asset has been loaded.
     */
    private val boolLiveData = MutableLiveData<Boolean>()

    /**
     * Chosen by the caller before buildState: 1 builds a create draft, 2 builds an edit draft, and
     * any other value yields an empty status.
     */
    var state: Int = 0
    var geofenceName: String? = null
    /**
     * Replaced as a whole on fetch and changed in place by setCurrentGeofence; its size drives the
     * limit check and its contents drive the duplicate check.
     */
    var geofences: MutableList<Geofence> = ArrayList()
        private set
    var lastKnownLocation: LatLng? = null
        private set

    var asset: Asset? = null
        private set
    var geofence: Geofence? = null
    var center: LatLng? = null

    fun buildState(): GeofenceStatus {
        return when (state) {
            1 -> buildCreateState()
            2 -> buildEditState()
            else -> GeofenceStatus()
        }
    }

    /**
     * Replaces geofence with a new instance centred on center, so center and geofenceName must be
     * set first. If center is null, updateGeofenceShape returns early and the shape stays as a
     * fresh Geofence has it.
     */
    private fun buildEditState(): GeofenceStatus {
        val status = GeofenceStatus()
        if (!hasRoomForGeofence()) {
            status.isLimitReached = true
            return status
        }
        geofence = Geofence()

        // An ignore-case compare with "" only matches the empty string, so a name of spaces is
        // kept as given.
        if (geofenceName == null || geofenceName.equals("", ignoreCase = true)) {
            geofence?.name = Geofence().constructNameForNewGeofence(geofences)
        } else {
            geofence?.name = geofenceName
        }

        updateGeofenceShape(center, AppConfig.geofenceWidthMiles)

        // Duplicate detection relies on Geofence equality against every stored entry, not on the
        // id alone.
        if (!isNewGeofence(geofence)) {
            status.isDuplicate = true
        }

        return status
    }

    /**
     * Drafts a geofence at the asset's last location. When the asset is missing or has no
     * location, it returns a status with no flags set and leaves geofence unchanged.
     */
    private fun buildCreateState(): GeofenceStatus {
        val status = GeofenceStatus()
        if (!hasRoomForGeofence()) {
            status.isLimitReached = true
            return status
        }
        if (asset != null && asset!!.isLocationAvailable) {
            geofence = Geofence()
            val lastLocation = asset?.lastLocation
            if (lastLocation != null) {
                // The trim drops every character up to and including space, so a line1 of only
                // whitespace or control characters falls back to a generated name.
                if (lastLocation.address?.line1 != null &&
                    !TextUtils.isEmpty(lastLocation.address?.line1?.trim { it <= ' ' })
                ) {
                    geofence?.name = lastLocation.address?.line1?.trim { it <= ' ' }
                } else {
                    geofence?.name = Geofence().constructNameForNewGeofence(geofences)
                }
                // A missing latitude or longitude becomes 0.0 and is not skipped, so a partly
                // filled location still produces a shape.
                updateGeofenceShape(
                    LatLng(
                        lastLocation.lat ?: 0.0,
                        lastLocation.lng ?: 0.0
                    ), AppConfig.geofenceWidthMiles
                )
                if (!isNewGeofence(geofence ?: Geofence())) {
                    status.isDuplicate = true
                }
            }
        }
        return status
    }

    private fun filterSupportedGeofences(source: List<Geofence>): MutableList<Geofence> {
        return source.filter { it.isSupported() }.toMutableList()
    }

    private fun isNewGeofence(geofence: Geofence?): Boolean {
        // Returns true for an empty list, so the first geofence is never flagged as a duplicate.
        return geofences.none { it == geofence }
    }

    /**
     * Full once the list holds AppConfig.maxGeofenceCount entries, e.g. a count of 20 allows at
     * most 20.
     */
    private fun hasRoomForGeofence(): Boolean {
        return geofences.size < AppConfig.maxGeofenceCount
    }

    fun refreshAssets(startTime: Long, endTime: Long) {
        // fold sends the left (Failure) branch to the first handler and the right (success) value
        // to the second.
        assetCollectionUseCase
            .runAndReport(
                { it.fold(::handleAssetFailure, ::handleAssetResponse) },
                UseCaseCallbacks.DefaultCallback()
            )
    }

    fun fetchGeofences() {
        // Posts true and sends no request when no asset is loaded; the same guard opens each
        // asset-dependent action below.
        if (asset == null) {
            boolLiveData.postValue(true)
            return
        }
        geofencesCollectionUseCase.setAssetId(asset?.id ?: "")
        geofencesCollectionUseCase.runAndReport(
            { it.fold(::handleGeoFenceCollectionFailure, ::handleGeoFenceCollectionResponse) },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun deleteGeofence(geofence: Geofence?) {
        if (asset == null) {
            boolLiveData.postValue(true)
            return
        }
        // A null geofence or id is sent as an empty string rather than stopping the request.
        deleteUseCase.geofenceId = geofence?.id ?: ""
        deleteUseCase.assetId = asset?.id ?: ""
        deleteUseCase.runAndReport(
            { it.fold(::handleDeleteFailure, ::handleDeleteGeoFenceResponse) },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun editGeofence(geoFence: Geofence) {
        if (asset == null) {
            boolLiveData.postValue(true)
            return
        }
        // The edit request carries the asset id, the geofence id and the full geofence body.
        geoFencesUseCase.prepareEdit(asset?.id ?: "", geoFence.id ?: "", geoFence)
        geoFencesUseCase.runAndReport(
            { it.fold(::handleGeoFenceEditFailure, ::handleGeofenceEditResponse) },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun editGeofenceName(geoFence: Geofence) {
        if (asset == null) {
            boolLiveData.postValue(true)
            return
        }
        // This goes through the create path, so its outcome is reported with the create codes: 1
        // on success and failure code 1.
        geoFencesUseCase.prepareCreate(asset?.id ?: "", geoFence)
        geoFencesUseCase.runAndReport(
            { it.fold(::handleGeoFenceCreateFailure, ::handleGeofenceCreateResponse) },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun locateAsset() {
        if (asset == null) {
            boolLiveData.postValue(true)
            return
        }
        val cr = CommandRequest()
        cr.command = "locate"
        cr.assetId = asset?.id ?: ""
        // The reply channel is the asset id with a fixed prefix, e.g. asset id "A1" gives
        // "consumerMobile_assetId_A1".
        cr.responseChannel = "consumerMobile_assetId_" + asset?.id
        commandRequestUseCase.commandRequest = cr
        AnalyticsTracker.getInstance().startTimer("REFRESH_LAST_KNOWN_LOCATION_TIMER")
        commandRequestUseCase
            .runAndReport(
                { it.fold(::handleCommandFailure, ::handleCommandResponse) },
                UseCaseCallbacks.DefaultCallback()
            )
    }

    /**
     * The list argument is not read; reaching this point is what posts code 5.
     */
    private fun handleCreateDone(geofences: List<Geofence>) {
        createStatus.postValue(5)
    }

    private fun handleGeoFenceCreateFailure(failure: Failure) {
        val errorParams = HashMap<String, Any?>()
        // The mapped error body is serialised to JSON with Gson so it can travel as a single
        // analytics parameter.
        errorParams["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("GEOFENCE_CREATE_FAIL", errorParams)
        errorLiveData.postValue(GeoFenceMapFailure(1, failure))
    }

    private fun handleGeofenceCreateResponse(newGeofence: Geofence) {
        AnalyticsTracker.getInstance().logEvent("GEOFENCE_CREATE_SUCCESS")
        setCurrentGeofence(newGeofence)
        createStatus.postValue(1)
    }

    /**
     * The geofence replaces its entry (same id) or is appended, then the whole list is written to
     * the account preferences.
     */
    private fun setCurrentGeofence(g: Geofence) {
        geofence = g

        // Matches by id: with ids [a, b], saving b replaces index 1, and saving c appends and
        // gives [a, b, c].
        val index = geofences.indexOfFirst { it.id == g.id }
        if (index >= 0) geofences[index] = g else geofences.add(g)

        val update = ArrayList<Geofence>()
        update.add(g)
        // Persists the whole list, not only g, so the account copy mirrors the in-memory list
        // after every successful create or edit.
        saveGeofencesToUser()
    }

    fun onCreateSuccess() {

    }

    private fun handleGeoFenceEditFailure(failure: Failure) {
        val errorParams = HashMap<String, Any?>()
        errorParams["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("GEOFENCE_EDIT_FAIL", errorParams)
        errorLiveData.postValue(GeoFenceMapFailure(3, failure))
    }

    private fun handleGeofenceEditResponse(editedGeofence: Geofence) {
        AnalyticsTracker.getInstance().logEvent("GEOFENCE_EDIT_SUCCESS")
        setCurrentGeofence(editedGeofence)
        createStatus.postValue(3)
    }

    fun onEditSuccess() {

    }

    private fun handleDeleteFailure(failure: Failure) {
        val errorParams = HashMap<String, Any?>()
        errorParams["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("GEOFENCE_DELETE_FAIL", errorParams)
        errorLiveData.postValue(GeoFenceMapFailure(2, failure))
    }

    private fun handleDeleteGeoFenceResponse(deleteResponseModel: DeleteGeofenceResponseModel) {
        AnalyticsTracker.getInstance().logEvent("GEOFENCE_DELETE_SUCCESS")
        createStatus.postValue(2)
    }

    private fun handleCommandResponse(cr: CommandRequest) {
        createStatus.postValue(7)
    }

    private fun handleCommandFailure(failure: Failure) {
        errorLiveData.postValue(GeoFenceMapFailure(7, failure))
    }

    private fun handleGeoFenceCollectionResponse(response: GeofencesCollection) {
        AnalyticsTracker.getInstance().logEvent("GET_GEOFENCES_MAP_SUCCESS")
        // Order matters: unsupported entries are filtered, ids held in the session cache are
        // removed, and then the result is saved and code 4 is posted, so the stored list and
        // listeners see the same reduced set.
        geofences = filterSupportedGeofences(response.content)

        removeExpiredGeofenceIds()
        saveGeofencesToUser()
        createStatus.postValue(4)
    }

    private fun handleGeoFenceCollectionFailure(failure: Failure) {
        val errorParams = HashMap<String, Any?>()
        errorParams["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("GET_GEOFENCES_MAP_FAIL", errorParams)
        errorLiveData.postValue(GeoFenceMapFailure(4, failure))
    }

    fun removeExpiredGeofenceIds() {
        // Once the current time is past the cache timestamp, the list is left untouched.
        if (System.currentTimeMillis() > DataCache.SessionCache.INSTANCE.timestamp) {
            return
        }
        val list = ArrayList<Geofence>()
        var i = 0
        while (i < geofences.size) {
            val geofence = geofences[i]
            // Any geofence whose id is listed in the session cache is dropped; e.g. with cached
            // "g2", [g1, g2, g3] becomes [g1, g3].
            if (!DataCache.SessionCache.INSTANCE.items.contains(geofence.id)) {
                list.add(geofence)
            }
            i++
        }
        geofences = list
    }

    /**
     * Assigns the live list to the account preferences and persists the account. It does nothing
     * when there is no account or the preferences are null, and any exception is printed and
     * swallowed.
     */
    private fun saveGeofencesToUser() {
        try {
            val u = userAccountManager.currentAccount
            if (u != null) {
                val preferences = u.preferences
                if (preferences != null) {
                    preferences.geofence = geofences
                    userAccountManager.updateAccount(u)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun updateGeofenceShape(position: LatLng?, scale: Double) {
        if (position == null) return

        // scale is in miles, and 1610 converts it to metres for a square side; times √2/2 gives
        // the centre-to-corner distance. For example, scale 1 gives about 1138 m, placed at
        // heading 45° for the first corner.
        val sideLengthMeters = scale * 1610.0 * sqrt(2.0) / 2.0
        val p1 = GeoDistance.computeOffset(position, sideLengthMeters, 45.0)

        // Update corner 1
        geofence?.shape?.point1?.lat = p1.latitude
        geofence?.shape?.point1?.lng = p1.longitude

        // Mirror the distance onto point2
        val dx = p1.latitude - position.latitude
        // The second corner is the first one mirrored through the centre in degree space: centre
        // (10, 20) and p1 (10.01, 20.01) give p2 (9.99, 19.99).
        val dy = p1.longitude - position.longitude
        val p2 = LatLng(position.latitude - dx, position.longitude - dy)

        // Update corner 2
        geofence?.shape?.point2?.lat = p2.latitude
        geofence?.shape?.point2?.lng = p2.longitude
    }

    fun setShape(shape: ShapeModel?) {
        geofence?.shape = shape
    }

    fun reverseGeocode(position: LatLng?, context: Context?) {
        if (position == null) return

        // A null context makes this a no-op. The result arrives through the callback and is
        // handled by handleReverseGeocode.
        context?.let {
            GeocoderCompat.getAddress(
                geocoder = Geocoder(it, Locale.getDefault()),
                lat = position.latitude,
                lng = position.longitude
            ) { address: Address? ->
                handleReverseGeocode(address)
            }
        }
    }

    fun resolveGeofenceAddresses(context: Context?, list: List<Geofence>) {
        if (context == null) return

        // One Geocoder, built with the device locale, is reused for every geofence. Code 5 is
        // posted after the loop finishes, whatever each lookup produced.
        val geocoder = Geocoder(context, Locale.getDefault())
        for (geofence in list) {
            AppUtils2.geocodeGeofence(context, geocoder, geofence)
        }
        handleCreateDone(list)
    }

    private fun handleReverseGeocode(address: Address?) {
        // A null address clears geofenceName to an empty string and posts nothing to
        // addressLiveData.
        if (address != null) {
            updateGeofenceNameFromAddress(listOf(address))
        } else {
            clearGeofenceName(Failure.ErrorCodes)
        }
    }

    private fun clearGeofenceName(failure: Failure) {
        geofenceName = ""
    }

    private fun updateGeofenceNameFromAddress(addresses: List<Address>) {
        if (addresses.isEmpty()) {
            geofenceName = ""
            return
        }
        val address = addresses[0]
        geofenceName = address.getAddressLine(0)?.trim { it <= ' ' }?.takeIf {
            !TextUtils.isEmpty(it)
        }
            ?: address.featureName?.trim { it <= ' ' }?.takeIf { !TextUtils.isEmpty(it) } ?: ""
        addressLiveData.postValue(
            if (TextUtils.isEmpty(address.getAddressLine(0)?.trim { it <= ' ' })) "--"
            else address.getAddressLine(0)
        )
    }

    private fun handleAssetFailure(failure: Failure) {
        val errorParams = HashMap<String, Any?>()
        errorParams["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        // A null lastKnownLocation means no location has been set yet, so the first load and later
        // background refreshes are logged under different keys.
        if (lastKnownLocation == null) {
            AnalyticsTracker.getInstance().logErrorWithMap("LAST_KNOWN_LOCATION_FAIL", errorParams)
        } else {
            AnalyticsTracker.getInstance().logErrorWithMap("BACKGROUND_DATA_REFRESH_FAIL", errorParams)
        }
        errorLiveData.postValue(GeoFenceMapFailure(0, failure))
    }

    private fun handleAssetResponse(response: AssetsCollection) {
        if (lastKnownLocation == null) {
            AnalyticsTracker.getInstance().logEvent("LAST_KNOWN_LOCATION_SUCCESS")
        } else {
            AnalyticsTracker.getInstance().logEvent("BACKGROUND_DATA_REFRESH_SUCCESS")
        }
        // Only the first asset in the response is used; an empty response clears asset and
        // re-saves the current account.
        if (response.content.size > 0) {
            asset = response.content[0]
            if (geofences.isNotEmpty()) saveGeofencesToUser()
            // Set only when the asset reports an available location; otherwise it goes back to
            // null, which changes the analytics key on the next refresh.
            lastKnownLocation = if (asset != null && asset!!.isLocationAvailable) LatLng(
                asset?.lastLocation?.lat ?: 0.0,
                asset?.lastLocation?.lng ?: 0.0
            ) else null
            val currentAsset = asset
            val batteryVoltage = currentAsset?.batteryVoltage
            if (currentAsset != null && batteryVoltage != null) {
                val voltage = batteryVoltage.toDouble()
                // The cached map is cast unchecked. When it is null the voltage is dropped, and
                // otherwise it is stored under the asset id, or "" if there is none.
                val data = DataCache.INSTANCE.dataLiveData.get() as HashMap<String, Double>?
                data?.put(currentAsset.id ?: "", voltage)
            }
        } else {
            asset = null
            val user = userAccountManager.currentAccount
            user?.let { userAccountManager.updateAccount(it) }
        }

        // Alert subscription follows the selected asset and gets null when no asset remains.
        RemoteConfigManager.subscribeAssetAlerts(
            if (asset != null) asset!!.id else null
        )
        createStatus.postValue(0)
    }

    fun cancelRequests() {
        // Cancels all five use cases so no handler posts to the LiveData fields after the screen
        // leaves.
        assetCollectionUseCase.cancel()
        geoFencesUseCase.cancel()
        deleteUseCase.cancel()
        geofencesCollectionUseCase.cancel()
        commandRequestUseCase.cancel()
    }
}
