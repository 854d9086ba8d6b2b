/*
 * Looks up the current account's asset make in a makes list, requests repair shops near a location
 * or postal code, and filters the results locally before publishing them. loadVehicleMake reuses a
 * make stored on the account or runs the makes use case; a match is saved to the account and leads
 * to fetchShops, and no match sets makeUnavailable. fetchShops and loadNextShopPage copy this view
 * model's public filter fields onto the shared shops use case, cancel any earlier run and start a
 * new one, so those fields must be set before either call. Success passes through applyShopFilters
 * into shopsData and filterSummary, failure goes to failureLiveData, and both paths log analytics
 * and clear loading.
 */
package app.galrivo.shop

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.data.repository.BaseUseCase
import app.data.repository.MakesUseCase
import app.data.repository.ShopSearchRequest
import app.galrivo.estimate.ServiceFilter
import app.galrivo.estimate.SpecialtyFilter
import app.util.DateTimeUtils
import app.util.ErrorMapper
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.GalriVoMakeData
import com.callador.goldstar.galrivo.model.GalriVoMakesModel
import com.callador.goldstar.galrivo.model.GalriVoShopsModel
import java.time.LocalTime
import javax.inject.Inject

/**
 * Shop finder view model.
 */
class ShopFinderViewModel @Inject constructor(
    private val networkUtil: ErrorMapper,
    private val userAccountManager: SessionManager,
    private val getGalriVoAssetMakesUseCase: MakesUseCase,
    private val getGalriVoShopsUseCase: ShopSearchRequest
) : BaseViewModel() {

    /**
     * Read once when the view model is built, so later changes to the current account's asset are
     * not picked up here.
     */
    private val vehicle = userAccountManager.currentAccount?.asset

    /**
     * Not set until a make is resolved; fetchShops checks this, but loadNextShopPage and
     * trackShopRequest read it directly and throw if it is still unset.
     */
    lateinit var vehicleMake: GalriVoMakeData
    /**
     * Holds SpecialtyFilter constant names, which are turned into labels with valueOf, so a name
     * that is not a constant throws.
     */
    var specialties: ArrayList<String>? = null
    /**
     * Holds ServiceFilter constant names; the drop-off and OPEN_NOW filters below look for
     * specific names in this list.
     */
    var serviceFilters: ArrayList<String>? = null
    val shopsData = MutableLiveData<GalriVoShopsModel>()
    val filterSummary = MutableLiveData<String>()
    var postalCode: String? = null
    /**
     * Miles; with the default of "25" the summary shows "<25mi".
     */
    var distance: String? = "25"
    var location: LatLng? = null
    val makeUnavailable = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val locationRequired = MutableLiveData<Boolean>()
    var page = 1

    private fun handleMakesFailure(failure: Failure) {
        setLoading(false)
        // HTTP failures are rewrapped with their code and body, and the body must be non-null
        // here.
        val mappedFailure = if (failure is Failure.HttpErrorFailure) {
            Failure.ApiError2(failure.code, failure.body!!)
        } else {
            failure
        }
        failureLiveData.value = mappedFailure
        val errorMap = HashMap<String, Any?>()
        errorMap["errorBody"] = Gson().toJson(networkUtil.toErrorBody(mappedFailure))
        AnalyticsTracker.instance.logErrorWithMap("REPAIR_PAL_MAKE_FAILURE", errorMap)
    }

    private fun handleMakesSuccess(response: GalriVoMakesModel) {
        setLoading(false)
        // Takes the first make whose name matches the asset's make, ignoring case.
        val found = response.data.find { vehicle?.make.equals(it.attributes.name, ignoreCase = true) }
        if (found != null) {
            vehicleMake = found
            // The make is saved before fetchShops so a later loadVehicleMake can skip the makes
            // request.
            saveMakeToAccount()
            fetchShops()
            trackMakeSelected(found)
        } else {
            makeUnavailable.value = true
        }
    }

    private fun handleShopsApiFailure(failure: Failure) {
        setLoading(false)
        failureLiveData.value = failure
        val map = HashMap<String, Any?>()
        map["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.instance.logErrorWithMap("REPAIR_PAL_SHOP_FAILURE", map)
    }

    private fun handleShopsSuccess(shops: GalriVoShopsModel) {
        applyShopFilters(shops)
        setLoading(false)
        val map = HashMap<String, Any?>()
        map["page"] = shops.pagination.current_page
        map["totalPages"] = shops.pagination.total_pages
        // Counts the shops as returned by the server, before any local filtering.
        map["shopCount"] = shops.data?.size ?: 0
        AnalyticsTracker.instance.logEventWithMap("REPAIR_PAL_SHOP_SUCCESS", map)
    }

    private fun saveMakeToAccount() {
        userAccountManager.currentAccount?.let {
            it.galriVoMakeData = vehicleMake
            userAccountManager.updateAccount(it)
        }
    }

    private fun trackMakeSelected(data: GalriVoMakeData) {
        val map = HashMap<String, Any?>()
        map["userMakeName"] = data.attributes.name
        map["userMakeID"] = data.id
        AnalyticsTracker.instance.logEventWithMap("REPAIR_PAL_MAKE_SUCCESS", map)
    }

    private fun trackShopRequest() {
        val map = HashMap<String, Any?>()
        map["userMakeID"] = vehicleMake.id
        // Missing values are logged as empty strings rather than left out.
        map["postalCode"] = postalCode ?: ""
        map["locationLat"] = location?.latitude ?: ""
        map["locationLng"] = location?.longitude ?: ""
        map["distance"] = distance ?: ""
        map["page"] = page
        AnalyticsTracker.instance.logEventWithMap("REPAIR_PAL_SHOP_REQUEST", map)
    }

    private fun buildFilterSummary() {
        // Resetting to an empty string lets appendFilterSummary treat the next part as the first.
        // For example, postal code "90210" with distance "25" and no other filters gives "90210,
        // <25mi".
        filterSummary.value = ""
        appendFilterSummary(postalCode ?: "")
        if (!distance.isNullOrBlank()) {
            appendFilterSummary("<${distance}mi")
        }
        appendFilterSummary(serviceFilters?.joinToString(",") { ServiceFilter.valueOf(it).label() } ?: "")
        appendFilterSummary(specialties?.joinToString(",") { SpecialtyFilter.valueOf(it).label() } ?: "")
    }

    private fun appendFilterSummary(value: String) {
        if (value.isBlank()) {
            return
        }
        val existing = filterSummary.value
        if (existing.isNullOrEmpty()) {
            filterSummary.value = value
        } else {
            filterSummary.value = "$existing, $value"
        }
    }

    /**
     * Adds to the caller's list. When both drop-off filters are chosen, a shop must offer both.
     * When neither is chosen, every shop is copied, and a null input adds nothing.
     */
    private fun addFilteredByDropoff(filteredShops: ArrayList<Data>, shops: ArrayList<Data>?) {
        val afterHours = serviceFilters?.contains("AFTER_HOUR_DROPOFF") == true
        val earlyBird = serviceFilters?.contains("EARLY_BIRD_DROPOFF") == true
        if (afterHours || earlyBird) {
            val filtered = shops?.filter { shop ->
                when {
                    afterHours && earlyBird -> {
                        shop.early_bird_dropoff == true && shop.after_hours_dropoff == true
                    }
                    afterHours -> {
                        shop.after_hours_dropoff == true
                    }
                    else -> {
                        shop.early_bird_dropoff == true
                    }
                }
            }
            filtered?.let { filteredShops.addAll(it) }
        } else {
            shops?.let { filteredShops.addAll(it) }
        }
    }

    /**
     * Keeps only shops whose first hours entry for today's weekday has open < now < close, with
     * strict bounds. Shops with no entry for today or with unparseable times are dropped. Hours
     * where close is earlier than open never satisfy both comparisons. Without OPEN_NOW, or with
     * an empty list, the input list is returned unchanged.
     */
    private fun filterOpenNow(filteredShops: ArrayList<Data>): ArrayList<Data> {
        var result = filteredShops
        if (serviceFilters?.contains("OPEN_NOW") == true && filteredShops.isNotEmpty()) {
            val openNowShops = ArrayList<Data>()
            filteredShops.forEach { shop ->
                val hoursToday = shop.hours?.filter {
                    it.day.equals(DateTimeUtils.getWeekdayName(), ignoreCase = true)
                }
                val openHour = hoursToday?.getOrNull(0)
                openHour?.let {
                    val openTime = DateTimeUtils.parseLocalTime(it.open)
                    val closeTime = DateTimeUtils.parseLocalTime(it.close)
                    val now = LocalTime.now()
                    if (openTime != null && closeTime != null && openTime < now && now < closeTime) {
                        openNowShops.add(shop)
                    }
                }
            }
            result = openNowShops
        }
        return result
    }

    /**
     * A shop is kept if any of its specialties equals the label of any selected specialty. Shops
     * with null specialties are dropped. With no specialties selected, the list passes through
     * unchanged.
     */
    private fun filterBySpecialties(filteredShops: ArrayList<Data>?): ArrayList<Data>? {
        var result = filteredShops
        if (!specialties.isNullOrEmpty()) {
            result = filteredShops?.filter { shop ->
                shop.specialties?.intersect(specialties!!.map { SpecialtyFilter.valueOf(it).label() })?.isNotEmpty() == true
            } as ArrayList<Data>
        }
        return result
    }

    fun loadNextShopPage() {
        if (location == null && postalCode.isNullOrEmpty()) {
            locationRequired.value = true
            return
        }
        setLoading(true)

        // Asks for the page after the current one, for example 2 after 1; with no shops loaded yet
        // the page becomes 0.
        page = shopsData.value?.pagination?.current_page?.plus(1) ?: 0
        // Null location or postal code leaves the use case's earlier value in place.
        location?.let { getGalriVoShopsUseCase.location = it }
        postalCode?.let { getGalriVoShopsUseCase.zipCode = it }
        getGalriVoShopsUseCase.serviceType = vehicleMake.id
        getGalriVoShopsUseCase.page = page
        distance?.let { getGalriVoShopsUseCase.radius = it }
        // Cancelling first stops an earlier request from delivering a stale result after this one.
        getGalriVoShopsUseCase.cancel()
        getGalriVoShopsUseCase.run({ either -> either.fold(::handleShopsApiFailure, ::handleShopsSuccess) }, BaseUseCase.NoParams())
        trackShopRequest()
    }

    fun loadVehicleMake() {
        if (userAccountManager.currentAccount?.galriVoMakeData != null) {
            // A make already saved on the account is reused, so no makes request is made.
            vehicleMake = userAccountManager.currentAccount?.galriVoMakeData!!
            fetchShops()
        } else {
            setLoading(true)
            // The makes request is filtered by the asset's year, or by an empty string when there
            // is no year.
            getGalriVoAssetMakesUseCase.filter = vehicle?.year ?: ""
            getGalriVoAssetMakesUseCase.run({ either -> either.fold(::handleMakesFailure, ::handleMakesSuccess) }, BaseUseCase.NoParams())
        }
    }

    fun fetchShops() {
        // Returns without any signal until loadVehicleMake has resolved a make.
        if (!this::vehicleMake.isInitialized) {
            return
        }
        if (location == null && postalCode.isNullOrEmpty()) {
            locationRequired.value = true
            return
        }
        setLoading(true)

        location?.let { getGalriVoShopsUseCase.location = it }
        postalCode?.let { getGalriVoShopsUseCase.zipCode = it }
        getGalriVoShopsUseCase.serviceType = vehicleMake.id
        // Unlike the line above, this assigns postalCode directly, so a null postal code clears
        // the use case's zip code.
        getGalriVoShopsUseCase.zipCode = postalCode
        getGalriVoShopsUseCase.page = page
        distance?.let { getGalriVoShopsUseCase.radius = it }
        getGalriVoShopsUseCase.cancel()
        getGalriVoShopsUseCase.run({ either -> either.fold(::handleShopsApiFailure, ::handleShopsSuccess) }, BaseUseCase.NoParams())
        trackShopRequest()
    }

    /**
     * Runs the filters in a fixed order: drop-off, then open now, then specialties. The server's
     * pagination is kept so that loadNextShopPage can compute the next page.
     */
    fun applyShopFilters(shopData: GalriVoShopsModel) {
        val filteredShops = ArrayList<Data>()
        addFilteredByDropoff(filteredShops, shopData.data)
        val result = filterOpenNow(filteredShops)
        shopsData.value = GalriVoShopsModel().apply {
            pagination = shopData.pagination
            data = filterBySpecialties(result)
        }
        buildFilterSummary()
    }

    fun setLoading(isLoading: Boolean) {
        this.loading.value = isLoading
    }

}
