/*
 * Lets the user pick a location, either from a full-screen Places Autocomplete search or from the
 * device's latest location fix, turns it into a street address and asks the view model for the
 * PSAP serving that address. Data moves through the view model and back through LiveData:
 * geocodeLocation leads to onGeoCoderAddressSuccess, then loadAddressDetails, then
 * onStationDetailsFound, then showPsap. showPsap stores the operator phone that the contact-police
 * button dials. The fragment shares lastLatLng, awaitingLocation, lastClickTime and operatorPhone
 * across these callbacks. The autocomplete launcher is registered in onCreate, the observers in
 * onCreateView and the location controller in onViewCreated, so each exists only after its
 * lifecycle step.
 */
package com.callador.goldstar.ralratec.view

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.android.consumerapp.model.PSAPApiResponseModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.callador.goldstar.R
import app.config.AppConfig
import app.ui.binding.SectionListBinding
import app.dialog.DialogHelper
import placesapi.AutocompleteException
import com.callador.goldstar.core.exception.Failure
import extensions.LiveDataObserver
import location.LocationListener
import app.lorbenor.PsapViewModel
import app.util.AppUtils
import app.util.AppUtils2
import app.util.FormFieldWatcher
import app.util.FusedLocationManager
import app.util.UiUtils
import java.util.Locale

/**
 * Vehicle Recovery screen — lets the user select a location (via Autocomplete or current location),
 * resolves it to a PSAP station and shows the police report fields.
 */
class RalraTecFragment : TripManager(), View.OnClickListener, LocationListener,
    FusedLocationManager.LocationCallbacks {

    /**
     * Inflated in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: SectionListBinding
    private val viewModel: PsapViewModel by viewModels()
    private val dialogs = DialogHelper()

    /**
     * Built in onViewCreated, so until then every ?. call on it does nothing.
     */
    private var locationController: FusedLocationManager? = null
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment starts, not at click time.
     */
    private var autocompleteLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Caches the latest fix from onLocationChanged and stays null until the first update, which
     * lets checkLocationPermission choose between geocoding at once and prompting the user.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Written only by showPsap, and cleared whenever no valid PSAP is shown.
     */
    private var operatorPhone: String? = null
    /**
     * An elapsedRealtime timestamp of the last accepted tap on a guarded button; starting at 0
     * lets the first tap through.
     */
    private var lastClickTime: Long = 0

    private var state: Int = 1
    /**
     * Set when the user confirms the location snackbar, so the next location update is geocoded
     * once and then the flag is cleared.
     */
    private var awaitingLocation = false

    // ===== Location Permission & Settings =====

    override fun onLocationEnabled() {
        // no-op
    }

    /**
     * This is the only location-state callback here that does anything.
     */
    override fun onPermissionDenied() {
        locationController?.showPermissionDialog()
    }

    override fun onResolutionRequired() {
        // no-op
    }

    override fun onLocationUnavailable() {
        // no-op
    }

    // ===== OnClickListener =====

    override fun onClick(view: View?) {
        // The first two branches share the 1000 ms guard and stamp lastClickTime only after it
        // passes, so repeat taps within a second are dropped; the support and police buttons have
        // no guard.
        when (view?.id) {
            R.id.ll_linkContainer -> {
                if (!isClickAllowed()) return
                lastClickTime = SystemClock.elapsedRealtime()
                startPlaceSearch()
            }
            R.id.btnLocation -> {
                if (!isClickAllowed()) return
                lastClickTime = SystemClock.elapsedRealtime()
                AnalyticsTracker.getInstance()
                    .logEvent("TAP_CURRENT_USER_LOCATION_VEHICLE_RECOVEY")
                checkLocationPermission()
            }
            R.id.iv_call_support -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_CALL_SUPPORT")
                AppUtils.dialNumber(requireActivity(), AppConfig.supportPhone)
            }
            R.id.iv_contact_police2 -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_CONTACT_POLICE")
                // With no PSAP found yet, operatorPhone is null and an empty string is passed to
                // dialNumber.
                val dialPhone = operatorPhone?.trim() ?: ""

                AppUtils.dialNumber(requireActivity(), dialPhone)
            }
        }
    }

    // ===== Location Flow =====

    private fun checkLocationPermission() {
        // If the fragment is detached, activity is null, hasFinePermission becomes false and the
        // permission branch runs.
        val context = activity
        val hasFinePermission = context != null &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

        if (hasFinePermission) {
            // Checks run in order: reconnect the controller, then check location services, then
            // use the cached fix. For example, with permission granted, a connected client,
            // services on and lastLatLng null, the snackbar appears, and confirming it arms
            // awaitingLocation.
            when {
                locationController != null && !locationController!!.isConnected() -> {
                    locationController?.connect()
                }
                // context cannot be null here, because hasFinePermission required it.
                !AppUtils2.isLocationEnabled(context) -> {
                    locationController?.checkLocationSettings()
                }
                lastLatLng != null -> {
                    geocodeLocation(lastLatLng)
                }
                else -> {
                    val rootView = requireActivity()
                    val title = getString(R.string.title_location_permission)
                    val msg = getString(R.string.text_location_permission)
                    UiUtils.showSnackbarWithAction(rootView, title, msg) {
                        onLocationRationaleConfirmed(it)
                    }
                }
            }
        } else {
            // Without permission, a disconnected controller is reconnected first, and permissions
            // are requested only otherwise; a null controller makes both branches do nothing.
            when {
                locationController != null && !locationController!!.isConnected() -> {
                    locationController?.connect()
                }
                else -> {
                    locationController?.checkPermissions(true)
                }
            }
        }
    }

    private fun onLocationRationaleConfirmed(view: View) {
        locationController?.checkPermissions(true)
        // The flag is set after the request, so whichever location update arrives next triggers a
        // geocode in onLocationChanged.
        awaitingLocation = true
    }

    /** Reconnects the location controller on resume if it is not connected. */
    private fun resumeLocationRequest() {
        // The local copy allows a smart cast after the null check, since the property is a mutable
        // var.
        val controller = locationController
        if (controller != null && !controller.isConnected()) {
            controller.connect()
        }
    }

    // ===== UI Setup =====

    private fun bindViews() {
        // This fragment handles clicks from every section, and onClick tells them apart by view
        // id.
        binding.setClickHandler(this)
        binding.sectionHeader.setClickListener(this)
        binding.sectionFooter.setClickListener(this)
        binding.sectionDetail.setClickListener(this)

        binding.sectionDetail.addressField.addTextChangedListener(FormFieldWatcher(binding.sectionDetail.addressField))
        binding.sectionDetail.nameField.addTextChangedListener(FormFieldWatcher(binding.sectionDetail.nameField))
        binding.sectionDetail.emailField.addTextChangedListener(FormFieldWatcher(binding.sectionDetail.emailField))
        binding.sectionDetail.phoneField.addTextChangedListener(FormFieldWatcher(binding.sectionDetail.phoneField))

        // The footer gets its asset details from the view model once, when the views are bound.
        binding.sectionFooter.setAssetDetails(viewModel.buildAssetDetails())

        fillReportFields()
    }

    /**
     * Copies stored police-report values into the detail fields (report number, officer name,
     * badge, contact number, in that order) and skips empty values so that blanks never overwrite
     * the fields.
     */
    private fun fillReportFields() {
        val reportFormData = getFormData()
        val reportNumber = reportFormData.get("police_report_number")
        val officerName = reportFormData.get("officers_name")
        val officerBadge = reportFormData.get("officers_badge_number")
        val officersContactNumber = reportFormData.get("officers_contact_number")

        if (reportNumber.isNotEmpty())
            binding.sectionDetail.addressField.setText(reportNumber)
        if (officerName.isNotEmpty())
            binding.sectionDetail.nameField.setText(officerName)
        if (officerBadge.isNotEmpty())
            binding.sectionDetail.emailField.setText(officerBadge)
        if (officersContactNumber.isNotEmpty())
            binding.sectionDetail.phoneField.setText(officersContactNumber)
    }

    // ===== Click Guard =====

    private fun isClickAllowed(): Boolean {
        // Example: with lastClickTime 5000, a tap at 5800 gives 800, which is below 1000, so it is
        // rejected; a tap at 6000 is accepted.
        return (SystemClock.elapsedRealtime() - lastClickTime) >= 1000L
    }

    // ===== Google Places Autocomplete =====

    private fun launchAutocomplete(intent: Intent) {
        autocompleteLauncher?.launch(intent)
    }

    private fun startPlaceSearch() {
        // When offline, a snackbar's action reruns this method, so the user can retry until a
        // connection exists.
        if (AppUtils2.isNetworkConnected(context)) {
            try {
                // Only LAT_LNG is read later, in handlePlaceResult.
                val fields = listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.NAME)
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .build(requireContext())
                launchAutocomplete(intent)
            } catch (ex: AutocompleteException) {
                // A failure to build the intent is only printed, and nothing changes on screen.
                ex.printStackTrace()
            }
        } else {
            val title = getString(R.string.title_location_permission)
            val btnText = getString(R.string.action_retry_permission)
            UiUtils.showSnackbarWithAction(requireActivity(), title, btnText) {
                onPlaceSearchRetry(it)
            }
        }
    }

    private fun onPlaceSearchRetry(view: View) {
        startPlaceSearch()
    }

    /**
     * An OK result with a place geocodes its latLng, and a null latLng leads to
     * showAddressUnavailable. RESULT_ERROR clears the PSAP and logs the status. Any other result,
     * such as the user cancelling, leaves the screen as it was.
     */
    private fun handlePlaceResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val place = Autocomplete.getPlaceFromIntent(data)
            geocodeLocation(place?.latLng)
        } else if (result.resultCode == AutocompleteActivity.RESULT_ERROR && data != null) {
            showPsap(null)
            val status = Autocomplete.getStatusFromIntent(data)
            status.statusMessage?.let { Log.i("RESULT_OK", it) }
        }
    }

    // ===== Location Results =====

    private fun onGeoCoderAddressSuccess(address: Address?) {
        // A null address from the geocoder is ignored without any UI change.
        address?.let {
            val street = it.getAddressLine(0)
            val postalCode = it.postalCode
            val city = it.locality

            // All three parts must be non-blank; if any one is missing, the header is reset and
            // the no-PSAP dialog is shown instead of querying.
            if (street.isNullOrBlank() || postalCode.isNullOrBlank() || city.isNullOrBlank()) {
                showAddressUnavailable()
            } else {
                // The template is filled with street, postal code and city, in that order,
                // matching the arguments passed to loadAddressDetails.
                binding.sectionHeader.editText.setText(String.format(
                    this@RalraTecFragment.getString(R.string.template_tracker_location_address),
                    street, postalCode, city
                ))
                loadAddressDetails(street, postalCode, city)
            }
        }
    }

    /**
     * Observes the view model's failureLiveData. The isAdded check keeps requireActivity-based
     * dialogs from running on a detached fragment. A network error shows a generic error dialog,
     * and every other failure resets the address.
     */
    private fun handleFailure(failure: Failure?) {
        failure?.let {
            if (!isAdded) return
            dialogs.dismissDialog()
            if (failure == Failure.NetworkErrorResult) {
                dialogs.showErrorDialog(context)
            } else {
                showAddressUnavailable()
            }
        }
    }

    /**
     * Reacts to geocoding failures from getFailureData by showing the no-PSAP dialog, leaving the
     * header text unchanged.
     */
    private fun handleGeoCodeFailure(failure: Failure?) {
        failure?.let {
            dialogs.showDismissDialog(
                requireActivity(),
                R.string.dialog_title_no_psap_found,
                R.string.dialog_message_address_unavailable,
                R.string.action_ok
            )
        }
    }

    /**
     * Dismisses the loading dialog shown by loadAddressDetails and considers only the first PSAP
     * entry. That entry must have a non-empty agency, address and operator phone. For example, if
     * the first entry has an empty OperatorPhone, the code logs PSAP_API_FAIL and resets the
     * address.
     */
    private fun onStationDetailsFound(stationResult: PSAPApiResponseModel?) {
        stationResult?.let {
            if (!isAdded) return
            dialogs.dismissDialog()

            val psapModel = stationResult.getPSAP().firstOrNull()
            val isValid = psapModel != null && !TextUtils.isEmpty(psapModel.Agency) &&
                !TextUtils.isEmpty(psapModel.getAddress()) &&
                !TextUtils.isEmpty(psapModel.OperatorPhone)

            if (isValid) {
                AnalyticsTracker.getInstance().logEvent("PSAP_API_SUCCESS")
                showPsap(stationResult.getPSAP()[0])
            } else {
                AnalyticsTracker.getInstance().logEvent("PSAP_API_FAIL")
                showAddressUnavailable()
            }
        }
    }

    /**
     * A null model clears the stored phone and the header's PSAP and tells the user that no PSAP
     * was found.
     */
    private fun showPsap(psapModel: PSAPApiResponseModel.PSAPModel?) {
        if (psapModel != null) {
            operatorPhone = psapModel.OperatorPhone
            binding.sectionHeader.setPsapModel(psapModel)
        } else {
            operatorPhone = null
            binding.sectionHeader.setPsapModel(null)
            dialogs.showDismissDialog(
                requireActivity(),
                R.string.dialog_title_no_psap_found,
                R.string.dialog_message_address_unavailable,
                R.string.action_ok
            )
        }
    }

    /**
     * Restores the header hint by clearing its text, and clears any PSAP shown before.
     */
    private fun showAddressUnavailable() {
        binding.sectionHeader.editText.setText("")
        binding.sectionHeader.editText.setHint(R.string.hint_tracker_location)
        showPsap(null)
        dialogs.showDismissDialog(
            requireActivity(),
            R.string.dialog_title_no_psap_found,
            R.string.dialog_message_address_unavailable,
            R.string.action_ok
        )
    }

    /**
     * The loading dialog stays up until onStationDetailsFound or handleFailure dismisses it; the
     * response arrives through getPsapResponseData.
     */
    private fun loadAddressDetails(address: String, postalCode: String, locality: String) {
        dialogs.showTextDialog(requireActivity(), getString(R.string.progress_loading))
        viewModel.requestPsap(address, postalCode, locality)
    }

    /**
     * The geocoder uses the device's default locale; the resulting address comes back through
     * getLocationData.
     */
    private fun geocodeLocation(latLng: LatLng?) {
        if (latLng != null) {
            viewModel.geocodeLocation(
                Geocoder(requireContext(), Locale.getDefault()),
                latLng.latitude, latLng.longitude
            )
        } else {
            showAddressUnavailable()
        }
    }

    // ===== Location Listener =====

    override fun onLocationChanged(location: Location) {
        // Every update refreshes the cache, but a geocode runs only while awaitingLocation is set.
        lastLatLng = LatLng(location.latitude, location.longitude)
        if (awaitingLocation) {
            geocodeLocation(lastLatLng)
            awaitingLocation = false
        }
    }

    // ===== Lifecycle =====

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback passes every Autocomplete result, including cancellations, to
        // handlePlaceResult.
        autocompleteLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handlePlaceResult(result) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_vehicle_recovery, container, false
        )
        // Wires four view model streams: PSAP response, geocoded address, geocode failure and
        // general failure, each to its own handler.
        LiveDataObserver.observe(this, viewModel.getPsapResponseData(), ::onStationDetailsFound)
        LiveDataObserver.observe(this, viewModel.getLocationData(), ::onGeoCoderAddressSuccess)
        LiveDataObserver.observeFailure(this, viewModel.getFailureData(), ::handleGeoCodeFailure)
        LiveDataObserver.observeFailure(this, viewModel.failureLiveData, ::handleFailure)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is built before bindViews, so location clicks find a controller.
        locationController = FusedLocationManager(this).apply { buildClient() }
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        resumeLocationRequest()
    }

    override fun onPause() {
        super.onPause()
        // Updates stop on pause, and onResume reconnects if the controller is disconnected.
        locationController?.removeLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        // The controller disconnects on stop, which is why checkLocationPermission and
        // resumeLocationRequest reconnect it first.
        locationController?.disconnect()
    }

    override fun onDestroy() {
        // Cancels any pending view model request before the fragment is torn down.
        viewModel.cancelRequest()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so it needs no bundle.
         */
        fun createInstance(): RalraTecFragment = RalraTecFragment()
    }
}
