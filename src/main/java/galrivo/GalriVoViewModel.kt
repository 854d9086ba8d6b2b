/*
 * Resolves the signed-in account's vehicle to a catalog vehicle and loads repair-estimate services
 * for it. It also loads the dealer, the theme preferences and the unread alert count.
 * loadGalriVoData starts at the first step the account has not already stored. If there is no
 * saved vehicle, it fetches vehicles for the saved make. If there is no saved make either, it
 * fetches makes for the asset's year, matches one by name and saves it. A vehicle is matched by
 * model name, then by the decoded VIN, and otherwise the whole list is posted for
 * selectVehicleFromList. Results reach the UI through LiveData fields, and each step's callback
 * starts the next step.
 */
package galrivo

import base.BaseViewModel
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.data.repository.DealerProfileUseCase
import app.data.repository.EstimatorServicesRequest
import app.data.repository.EventCountLoader
import app.data.repository.GetPreferencesCollectionUseCase
import app.data.repository.MakesUseCase
import app.data.repository.SpeedPreferenceUseCase
import app.data.repository.UseCase.DefaultCallback
import app.data.repository.VehiclePreferenceUseCase
import app.data.repository.VehiclesRequest
import app.data.repository.VinLoader
import app.util.DeviceUtils
import app.util.ErrorMapper
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.PreferencesCollection
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.MyDealer
import com.callador.goldstar.model.SpeedPreference
import com.callador.goldstar.model.Vin
import com.callador.goldstar.galrivo.model.GalriVoEstimatorServiceModel
import com.callador.goldstar.galrivo.model.GalriVoMakeData
import com.callador.goldstar.galrivo.model.GalriVoMakesModel
import com.callador.goldstar.galrivo.model.GalriVoVehicleData
import com.callador.goldstar.galrivo.model.GalriVoVehicleModel
import com.callador.goldstar.galrivo.model.ServiceData
import com.callador.goldstar.galrivo.model.VehicleListItem
import javax.inject.Inject

/**
 * Several use cases are configured through mutable properties just before each runAndReport, so
 * every call overwrites the settings left by the previous call on the same instance.
 */
class GalriVoViewModel @Inject constructor(
    private val userAccountManager: SessionManager,
    private val getMyDealerUseCase: DealerProfileUseCase,
    private val getGalriVoAssetVehicleUseCase: VehiclesRequest,
    private val getGalriVoAssetMakesUseCase: MakesUseCase,
    private val alertsUnreadCountUseCase: EventCountLoader,
    private val getGalriVoEstimatorServiceUseCase: EstimatorServicesRequest,
    private val getPreferenceUseCase: VehiclePreferenceUseCase,
    private val getVinUseCase: VinLoader,
    private val networkUtil: ErrorMapper,
    private val preferencesUseCase: SpeedPreferenceUseCase,
    private val getPreferenceCollectionUseCase: GetPreferencesCollectionUseCase

) : BaseViewModel() {
    /**
     * Holds the last list from loadEstimatorService (without pricing); loadScheduledServices does
     * not change it.
     */
    var serviceItems: List<ServiceData>? = null
        private set

    /**
     * Written only by setSelectedItem; nothing in this class reads it.
     */
    var selectedItem: String? = null
        private set

    /**
     * Written only by setLocation; nothing in this class reads it.
     */
    var location: LatLng? = null
        private set

    /**
     * Posted by handleThemeResponse after loadPreferencesCollection succeeds.
     */
    val preferencesCollection: MutableLiveData<PreferencesCollection> = MutableLiveData()

    val themeFailure: MutableLiveData<Failure> = MutableLiveData()
    /**
     * Its id becomes the estimator's vehicleClass. When it is null, the empty string is sent
     * instead.
     */
    private var selectedVehicle: GalriVoVehicleData?
    val responseCode: MutableLiveData<Int> = MutableLiveData()

    /**
     * Filled by loadScheduledServices, which requests pricing, unlike the servicesByCategory path.
     */
    val scheduledServices: MutableLiveData<List<ServiceData>> = MutableLiveData()

    /**
     * Grouping keeps each category's services in the order the response listed them.
     */
    val servicesByCategory: MutableLiveData<Map<String, List<ServiceData>>> =
        MutableLiveData()

    val suggestedServices: MutableLiveData<List<String>> = MutableLiveData()

    val myDealer: MutableLiveData<MyDealer> = MutableLiveData()

    val myDealerFailure: MutableLiveData<Failure> = MutableLiveData()

    /**
     * Set to true only when no make matches the asset; nothing here sets it back to false.
     */
    val makeNotFound: MutableLiveData<Boolean> = MutableLiveData()

    //All vehicles of the make, posted when neither the model nor the VIN gave a match
    val vehicles: MutableLiveData<List<GalriVoVehicleData>> = MutableLiveData()

    val preferenceResult: MutableLiveData<Preference> = MutableLiveData()

    val preferenceFailure: MutableLiveData<Failure> = MutableLiveData()

    //Vehicles of the make, kept when the asset model gave no match
    private var vehicleList: List<GalriVoVehicleData>? = null

    /**
     * Seeding from the account lets loadEstimatorService and loadScheduledServices run without
     * repeating the match.
     */
    init {
        selectedVehicle = userAccountManager.getCurrentAccount()?.galriVoVehicleData
    }

    /**
     * This only cancels the count request; responseCode keeps its last value.
     */
    fun resetAlertsUnreadCount() {
        alertsUnreadCountUseCase.cancel()
    }

    /**
     * Writes "system" configured with 0. Its success handler, updateThemePreference, then writes a
     * theme chosen by OS version, configured with 1. A failure in either write goes to the base
     * handleFailure.
     */
    fun saveThemePreference() {
        val preference = SpeedPreference(
            key = "appTheme",
            value = "system",
            namespace = "vehicleFinance.GoldStarConnect"
        )

        // Configured with 0 here; on success updateThemePreference sends a second request
        // configured with 1.
        preferencesUseCase.configure("appTheme", preference, 0)
        preferencesUseCase.runAndReport(
            { it.fold(::handleFailure, ::updateThemePreference) },
            DefaultCallback()
        )
    }


    /**
     * None of the names contains a comma, so the split yields ten entries, one per service name.
     */
    fun loadSuggestedServices() {
        suggestedServices.value =
            "Brake Pad Replacement,Head Gasket Replacement,Spark Plug Replacement,Alternator Replacement,Starter Replacement,Fuel Pump Replacement,Catalytic Convertor Replacement,Suspension Shock or Strut Assembly Replacement,Radiator Replacement,Valve Cover Gasket Replacement"
                .split(",")
    }

    private fun handleThemeFailure(failure: Failure) {
        themeFailure.value = failure
    }

    private fun handleThemeResponse(data: PreferencesCollection) {
        preferencesCollection.value = data

    }

    /**
     * Success of the second theme write posts nothing to the UI.
     */
    private fun handleThemeUpdate(data: SpeedPreference) {

    }

    private fun handlePreferenceFailure(failure: Failure) {
        preferenceFailure.value = failure
    }

    private fun handlePreferenceSuccess(preference: Preference) {
        preferenceResult.value = preference
    }

    private fun handleResponse(response: Int) {
        responseCode.value = response
    }

    /**
     * Spaces are removed and case is lowered on both sides, so an asset model "F 150" matches a
     * catalog "F150". With no asset or model, toString gives the text "null", which then has to
     * match a catalog name.
     */
    private fun handleVehicleSuccess(response: GalriVoVehicleModel) {
        val asset = userAccountManager.getCurrentAccount()?.asset
        val model = asset?.model.toString()
        val normalizedAssetModelName = model.replace(" ", "").lowercase()
        //attempt an exact match
        val vehicle =
            response.data.find {
                val normalizedGalriVoModelName =
                    it.attributes.model_name.replace(" ", "").lowercase()
                normalizedGalriVoModelName == normalizedAssetModelName
            }

        //This is the item that is matched
        if (vehicle != null) {
            onVehicleSelected(vehicle)
        } else {
            //store for later and try to match on the VIN instead
            vehicleList = response.data
            // vehicleList must be stored before the VIN request starts, because
            // handleVinDecoderSuccess searches it.
            loadVinDecoder()
        }
    }

    /**
     * Both the raw list and the grouped map are refreshed from the same response.
     */
    private fun handleEstimatorServiceSuccess(estimatorServiceModel: GalriVoEstimatorServiceModel) {
        serviceItems = estimatorServiceModel.data
        servicesByCategory.value = estimatorServiceModel.data.groupBy { it.attributes.category }
    }

    /**
     * Shared by loadEstimatorService and loadScheduledServices, so both log the same event name.
     * An HttpErrorFailure is turned into ApiError2 and requires a non-null body. The converted
     * failure is posted and also logged as a JSON errorBody.
     */
    private fun handleEstimatorServiceFailure(failure: Failure) {
        var ouFailure = failure
        if (failure is Failure.HttpErrorFailure) {
            ouFailure = Failure.ApiError2(failure.code, failure.body!!)
        }
        failureLiveData.value = ouFailure
        val params: HashMap<String, Any?> = HashMap()

        params["errorBody"] = Gson()
            .toJson(
                networkUtil.toErrorBody(ouFailure)
            )
        AnalyticsTracker.getInstance()
            .logErrorWithMap("REPAIR_PAL_SCHEDULED_FAILURE", params)
    }

    /**
     * Uses the same HttpErrorFailure conversion as the estimator path, under its own event name.
     */
    private fun handleMakesFailure(failure: Failure) {
        var ouFailure = failure
        if (failure is Failure.HttpErrorFailure) {
            ouFailure = Failure.ApiError2(failure.code, failure.body!!)
        }

        failureLiveData.value = ouFailure

        val params: HashMap<String, Any?> = HashMap()
        params["errorBody"] = Gson()
            .toJson(
                networkUtil.toErrorBody(ouFailure)
            )
        AnalyticsTracker.getInstance()
            .logErrorWithMap("REPAIR_PAL_MAKE_FAILURE", params)
    }

    /**
     * Unlike the makes and estimator handlers, this posts and logs the failure unconverted.
     */
    private fun handleVehicleFailure(failure: Failure) {
        failureLiveData.value = failure
        val params: HashMap<String, Any?> = HashMap()
        params["errorBody"] = Gson()
            .toJson(
                networkUtil.toErrorBody(failure)
            )
        AnalyticsTracker.getInstance()
            .logErrorWithMap("REPAIR_PAL_VEHICLE_FAILURE", params)
    }

    /**
     * A VIN failure is posted but not logged, and the stored vehicleList is not shown to the user.
     */
    private fun handleVinDecoderFailure(failure: Failure) {
        failureLiveData.value = failure
    }

    /**
     * This match only lowers case and keeps spaces. A VIN model "Camry" finds "CAMRY", but "F 150"
     * does not find "F150". If vehicleList is null, null is posted to vehicles.
     */
    private fun handleVinDecoderSuccess(vin: Vin) {
        if (vin.model.isNotEmpty()) {
            val vehicle =
                vehicleList?.firstOrNull { it.attributes.model_name.lowercase() == vin.model.lowercase() }
            if (vehicle != null) {
                onVehicleSelected(vehicle)
            } else {
                //present all back to user if we still can't match model
                vehicles.value = vehicleList
            }
        } else {
            //present all back to user if we still can't match model
            vehicles.value = vehicleList
        }
    }

    /**
     * Without a current account, the make is not persisted, and the next loadGalriVoData starts
     * from loadMakes again.
     */
    private fun saveMakeData(make: GalriVoMakeData?) {
        val account = userAccountManager.getCurrentAccount()

        if (account != null) {
            account.galriVoMakeData = make
            userAccountManager.updateAccount(account)
        }
    }

    /**
     * The field must be set before loadEstimatorService, which reads selectedVehicle.id.
     */
    private fun onVehicleSelected(selectedVehicle: GalriVoVehicleData) {
        this.selectedVehicle = selectedVehicle
        // Persisting the vehicle lets a later loadGalriVoData go straight to the estimator step.
        saveVehicleData(selectedVehicle)
        loadEstimatorService()
        trackVehicleSelection(selectedVehicle)
    }

    private fun saveVehicleData(vehicle: GalriVoVehicleData) {
        val account = userAccountManager.getCurrentAccount()
        if (account != null) {
            account.galriVoVehicleData = vehicle
            userAccountManager.updateAccount(account)
        }
    }

    /**
     * The account is read several times. The !! relies on the saved make still being present
     * between the check and the read.
     */
    fun loadGalriVoData() {
        if (userAccountManager.getCurrentAccount()?.galriVoVehicleData != null) {
            loadEstimatorService()
            //we have make data but no vehicle data
        } else if (userAccountManager.getCurrentAccount()?.galriVoMakeData != null) {
            //load the vehicles for this make
            loadVehiclesForMake(userAccountManager.getCurrentAccount()?.galriVoMakeData!!)
        } else {
            //load the available makes
            loadMakes()
        }
    }

    /*
First try to match on the vehicle model, if that fails, then we should use the vin decoder to try and match more specifically.
If all of that fails, the full vehicle list is posted and the user picks a vehicle here.
     */
    fun selectVehicleFromList(item: VehicleListItem?) {
        // The comparison is exact and case-sensitive against the posted list. When item is null or
        // nothing matches, nothing happens.
        val vehicle =
            vehicles.value?.find { it.attributes.model_name == item?.model }
        if (vehicle != null) {
            onVehicleSelected(vehicle)
        }
    }

    fun setLocation(selectedLocation: LatLng?) {
        location = selectedLocation
    }

    /**
     * Unlike loadEstimatorService, this sets includePricing to true and does not call cancel
     * first.
     */
    fun loadScheduledServices() {
        val vehicleId = selectedVehicle?.id ?: ""
        getGalriVoEstimatorServiceUseCase.vehicleClass = vehicleId
        getGalriVoEstimatorServiceUseCase.includePricing = true
        getGalriVoEstimatorServiceUseCase.runAndReport(
            { it.fold(::handleEstimatorServiceFailure, ::handleScheduledServiceSuccess) },
            DefaultCallback()
        )
    }

    /**
     * The analytics event carries the service count as a string, for example "12".
     */
    private fun handleScheduledServiceSuccess(estimatorServiceModel: GalriVoEstimatorServiceModel) {
        scheduledServices.value = estimatorServiceModel.data
        AnalyticsTracker.getInstance().logEventWithProperty(
            "REPAIR_PAL_SCHEDULED_SUCCESS", "serviceCount",
            estimatorServiceModel.data.size.toString()
        )
    }

    fun setSelectedItem(serviceItem: String?) {
        selectedItem = serviceItem
    }

    /**
     * cancel is called before the shared use case is reconfigured, and includePricing is reset to
     * false after any scheduled-services call.
     */
    fun loadEstimatorService() {
        val vehicleId = selectedVehicle?.id ?: ""
        getGalriVoEstimatorServiceUseCase.cancel()
        getGalriVoEstimatorServiceUseCase.vehicleClass = vehicleId
        getGalriVoEstimatorServiceUseCase.includePricing = false
        getGalriVoEstimatorServiceUseCase.runAndReport(
            { it.fold(::handleEstimatorServiceFailure, ::handleEstimatorServiceSuccess) },
            DefaultCallback()
        )
    }

    /**
     * isBusy is set on the use case before it runs; its effect lies in that use case.
     */
    fun loadPreferencesCollection() {
        getPreferenceCollectionUseCase.isBusy = true
        getPreferenceCollectionUseCase.runAndReport(
            { it.fold(::handleThemeFailure, ::handleThemeResponse) }, DefaultCallback()
        )
    }

    /**
     * The argument is not read. The theme is "system" on Pie or later and "light" otherwise, and
     * the preference is sent configured with 1.
     */
    fun updateThemePreference(preference: SpeedPreference?) {
        val theme =
            if (DeviceUtils.isPieOrLater()) "system" else "light"
        val preference = SpeedPreference(
            key = "appTheme",
            value = theme,
            namespace = "vehicleFinance.GoldStarConnect"
        )

        preferencesUseCase.configure("appTheme", preference, 1)
        preferencesUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleThemeUpdate) },
            DefaultCallback()
        )
    }

    /**
     * When the account has no asset VIN, an empty string is passed to setVin.
     */
    fun loadVinDecoder() {
        val vin = userAccountManager.getCurrentAccount()?.asset?.vin ?: ""
        getVinUseCase.setVin(vin)
        getVinUseCase.runAndReport(
            { it.fold(::handleVinDecoderFailure, ::handleVinDecoderSuccess) },
            DefaultCallback()
        )
    }

    /**
     * The make's id goes into sortKey and the asset year goes into vehicleQuery, which is empty
     * when there is no year.
     */
    private fun loadVehiclesForMake(make: GalriVoMakeData) {
        val model = make.id
        getGalriVoAssetVehicleUseCase.sortKey = model
        val year = userAccountManager.getCurrentAccount()?.asset?.year ?: ""
        getGalriVoAssetVehicleUseCase.vehicleQuery = year
        getGalriVoAssetVehicleUseCase.runAndReport(
            { it.fold(::handleVehicleFailure, ::handleVehicleSuccess) }, DefaultCallback()
        )
    }

    /**
     * The makes request is filtered by the asset year, which is an empty string when absent.
     */
    private fun loadMakes() {
        val year = userAccountManager.getCurrentAccount()?.asset?.year ?: ""
        getGalriVoAssetMakesUseCase.filter = year
        getGalriVoAssetMakesUseCase.runAndReport(
            { it.fold(::handleMakesFailure, ::handleMakesSuccess) },
            DefaultCallback()
        )
    }

    /**
     * The first make whose name equals the asset make, ignoring case, wins. A null asset make
     * matches only a null name. After a match, the make is saved, vehicles are requested and the
     * success is tracked, in that order.
     */
    private fun handleMakesSuccess(makes: GalriVoMakesModel) {
        val make =
            makes.data.find {
                userAccountManager.getCurrentAccount()?.asset?.make.equals(
                    it.attributes.name,
                    ignoreCase = true
                )
            }
        if (make != null) {
            saveMakeData(make)
            loadVehiclesForMake(make)
            trackMakeSuccess(make)
        } else {
            makeNotFound.value = true
        }
    }

    /**
     * cancel is called before each run, as with the estimator.
     */
    fun loadMyDealer() {
        getMyDealerUseCase.cancel()
        getMyDealerUseCase.runAndReport(
            { it.fold(::handleMyDealerFailure, ::handleMyDealerSuccess) },
            DefaultCallback()
        )
    }

    private fun handleMyDealerFailure(failure: Failure) {
        myDealerFailure.value = failure
    }

    private fun handleMyDealerSuccess(myDealerResponse: MyDealer) {
        myDealer.value = myDealerResponse
    }

    /**
     * The given preference type is assigned to the use case's vehicleId.
     */
    fun loadPreference(preferenceType: String) {
        getPreferenceUseCase.vehicleId = preferenceType
        getPreferenceUseCase.runAndReport(
            { it.fold(::handlePreferenceFailure, ::handlePreferenceSuccess) },
            DefaultCallback()
        )
    }

    /**
     * Logs the matched model name and catalog id, whichever of the model, VIN or list paths chose
     * the vehicle.
     */
    private fun trackVehicleSelection(selectedVehicle: GalriVoVehicleData) {
        val params: HashMap<String, Any?> = HashMap()
        params["userVehicleName"] = selectedVehicle.attributes.model_name
        params["userVehicleID"] = selectedVehicle.id
        AnalyticsTracker.getInstance().logEventWithMap("REPAIR_PAL_VEHICLE_SUCCESS", params)
    }

    private fun trackMakeSuccess(make: GalriVoMakeData) {
        val params: HashMap<String, Any?> = HashMap()
        params["userMakeName"] = make.attributes.name
        params["userMakeID"] = make.id
        AnalyticsTracker.getInstance().logEventWithMap("REPAIR_PAL_MAKE_SUCCESS", params)
    }

    /**
     * Counts are posted to responseCode; failures go to the base handleFailure.
     */
    fun loadAlertsUnreadCount() {
        alertsUnreadCountUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleResponse) },
            DefaultCallback()
        )
    }

    companion object
}
