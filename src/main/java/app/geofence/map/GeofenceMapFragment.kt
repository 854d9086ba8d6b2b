/*
 * Base fragment for a geofence map screen that connects a bottom sheet, a note/search text field,
 * a map presenter and a fragment-scoped view model. Long presses, place-search results and
 * geofence selection store the chosen point, start an analytics transaction and call the abstract
 * panel methods, which subclasses implement, to move the sheet. Local broadcasts keep the asset's
 * location, the battery label and the geofence list current while the fragment lives. The location
 * and delete receivers follow the view lifecycle (onViewCreated to onDestroyView), and the edit
 * receiver follows the fragment lifecycle (once per instance, until onDestroy). The handler is
 * created in onCreateView and must exist before any sheet callback uses it.
 */
package app.geofence.map

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.discovery.FeatureDiscoveryHelper
import app.map.BaseMapFragment
import app.map.listener.OnMapInteractionListener
import app.config.AppConfig
import app.dialog.DialogHelper
import app.geofence.GeofenceViewModel2
import app.ui.binding.AssetDetailBinding
import app.util.AdjustResizeFullScreen
import app.util.AppRatingPrompt
import app.util.AppUtils2
import app.util.RequestCode
import app.util.UiUtils
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Location
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.callador.goldstar.R
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.geofence.view.GeofenceOtherFragmentBase
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.Geofence
import com.callador.goldstar.model.ShapeModel
import javax.inject.Inject

abstract class GeofenceMapFragment : GeofenceOtherFragmentBase(), AdjustResizeFullScreen.KeyPadVisibilityListener,
        OnMapInteractionListener, Toolbar.OnMenuItemClickListener {

    var dialogs = DialogHelper()
    /**
     * Guards only the edit receiver, so it is registered once per fragment instance even when the
     * view is recreated; onDestroy clears it after unregistering.
     */
    private var isReceiversRegistered: Boolean = false
    /**
     * Not assigned in this class; every use goes through ?. so map calls are skipped while it is
     * null.
     */
    protected var presenter: GeofenceMapFragment2? = null
    lateinit var binding: AssetDetailBinding
    lateinit var behavior: BottomSheetBehavior<*>
    /**
     * Created on the main looper in onCreateView; being lateinit, any use before that throws.
     */
    lateinit var handler: Handler
    /**
     * Set by a map long press or a place-search result; a long press clears selectedAddress, a
     * search fills it.
     */
    protected var selectedLatLng: LatLng? = null
    protected var selectedAddress: String? = null
    /**
     * Updated only by locate broadcasts, and used by onSheetDragSettled to re-center the map.
     */
    protected var currentLatLng: LatLng? = null

    @Inject
    lateinit var appRater: AppRatingPrompt

    @Inject
    lateinit var featureDiscoveryManager: FeatureDiscoveryHelper
    /**
     * At most one transaction of each kind is open, because clearTrackingIds cancels both before
     * either is started again.
     */
    protected var longPressTrackingId: String? = null
    protected var searchTrackingId: String? = null
    protected var asset: Asset? = null

    protected var shape: ShapeModel? = null

    /**
     * Trims every character with code up to a space, so tabs and newlines go too: "  Home\n"
     * becomes "Home".
     */
    val trimmedInput: String
        get() = binding.noteEditText.text.toString().trim { it <= ' ' }
    protected var isInitialized: Boolean = false
    /**
     * While true, the sheet callbacks leave the panel alone; any activity result clears it.
     */
    protected var isMapInteractionLocked: Boolean = false

    abstract fun setPanelStates(step: Int, sheetState: Int)
    abstract fun setPanelState(state: Int)
    abstract fun setMapFollowing(isFollowing: Boolean)
    abstract fun setLocationRefreshing(isRefreshing: Boolean)

    override fun setupView() {}

    /**
     * Cancels each open analytics transaction with reason "USER_INTERACTION" and nulls its id;
     * with both ids null it does nothing.
     */
    fun clearTrackingIds() {
        if (longPressTrackingId != null) {
            AnalyticsTracker.getInstance().trackTransactionCancelled(longPressTrackingId!!, "USER_INTERACTION")
            longPressTrackingId = null
        }
        if (searchTrackingId != null) {
            AnalyticsTracker.getInstance().trackTransactionCancelled(searchTrackingId!!, "USER_INTERACTION")
            searchTrackingId = null
        }
    }

    override fun reloadState() {
        viewModel.onEditSuccess()
    }

    /**
     * Clears the previous address and search text, cancels older transactions before the
     * long-press one starts, and stops following so the camera stays on the pressed point; a null
     * latLng is stored as is.
     */
    override fun onMapLongPress(latLng: LatLng?) {
        selectedAddress = null
        selectedLatLng = latLng
        binding.includedBinding.searchEt.setText("")
        AnalyticsTracker.getInstance().trackPage("SCREEN_MAP_CREATE_GEOFENCE")
        clearTrackingIds()
        longPressTrackingId = AnalyticsTracker.getInstance().startTransaction("GEOFENCE_CREATION_BY_LONG_PRESS")

        setMapFollowing(false)
        binding.valueText.setText(getString(R.string.target_location))
        setPanelState(2)
        viewModel.center = latLng
    }

    /**
     * Re-centers on the last reported location, then posts the switch to panel state 1 to run 100
     * ms later on the main thread instead of immediately.
     */
    override fun onSheetDragSettled() {
        setMapFollowing(false)
        presenter?.animateToLocation(currentLatLng)

        handler.postDelayed({
            setPanelState(1)
        }, 100L)
    }

    override fun onSheetCollapsedStatus() {}

    override fun onSheetHidden() {}

    /**
     * Acts only when interaction is unlocked and the field is enabled; isInputEnabled reads the
     * binding, so binding must be set.
     */
    override fun onSheetExpanding() {
        if (!isMapInteractionLocked && isInputEnabled) {
            context?.let {
                binding.labelSecondary.setTextColor(ContextCompat.getColor(it, R.color.gray_dark2))
            }
            setPanelStates(2, BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Both branches use step 0 and differ only in the sheet state passed.
     */
    override fun onSheetSettled() {
        if (!isMapInteractionLocked) {
            context?.let {
                binding.labelSecondary.setTextColor(ContextCompat.getColor(it, R.color.gray_dark2))
            }
            // A collapsed sheet stays collapsed, and any other settled state expands.
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                setPanelStates(0, BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                setPanelStates(0, BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * Resets the panel only when the view model is not already in state 0, then hides the keyboard
     * in every case.
     */
    override fun onNavigationClick() {
        if (viewModel.state != 0) {
            setPanelState(0)
        }
        UiUtils.hideKeyboardIfFocused(activity)
    }

    /**
     * The pending shape is drawn before the camera animates to it; a null geofence is passed to
     * the presenter unchanged.
     */
    fun showGeofenceOnMap(geofence: Geofence?) {
        presenter?.drawPendingShape(geofence)
        presenter?.animateToGeofence(geofence)
    }

    /**
     * Moves the map to the view model's current geofence through the presenter's silent variant.
     */
    protected fun syncGeofencesToPresenter() {
        presenter?.animateToGeofenceSilently(viewModel.geofence)
    }

    /**
     * index must lie within viewModel.geofences or the lookup throws. The geofence is stored and
     * animated to, the sheet expands, and the field is disabled with the navigation icon shown in
     * the fab.
     */
    override fun onGeofenceSelected(index: Int) {
        clearTrackingIds()
        setMapFollowing(false)
        val geofence = viewModel.geofences[index]
        viewModel.geofence = geofence
        presenter?.animateToGeofence(geofence)
        viewModel.geofence = geofence
        setPanelState(BottomSheetBehavior.STATE_EXPANDED)
        if (trimmedInput.isNotEmpty()) {
            binding.noteEditText.setSelection(0)
        }
        binding.noteEditText.isEnabled = false
        binding.fab.visibility = View.VISIBLE
        binding.fab.setImageResource(R.drawable.ic_nav_drawer_white)
    }

    // Updates the asset's last location and the map marker after a locate request, or the battery on a new alert
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            // The action is checked for null before each comparison, so an intent with no action
            // matches neither branch.
            if (action != null && action == "intent_locate_success") {
                setLocationRefreshing(true)
                // Gson returns null for a null JSON string, so a missing "location" extra leaves
                // location null and skips the update below.
                val locationJson = intent.getStringExtra("location")
                val location = Gson().fromJson(locationJson, Location::class.java)
                if (asset != null) {
                    // Nothing changes unless the asset already has a lastLocation, yet the
                    // refreshing flag has already been set to true above.
                    if (asset?.lastLocation != null && location != null) {
                        asset?.lastLocation?.address = location.address
                        asset?.locationLastReported = intent.getStringExtra("timestamp")
                        if (location.lat != null && location.lng != null) {
                            currentLatLng = LatLng(location.lat ?: 0.0, location.lng ?: 0.0)
                            presenter?.updateMarker(currentLatLng)
                        }
                        // The asset is rebound to the layout only while the view model is in state
                        // 1.
                        if (viewModel.state == 1) {
                            binding.setAsset(asset)
                            binding.setAsset(asset)
                        }
                    }
                }
            } else if (action != null && action == "intent_new_alert") {
                updateBatteryVoltage()
            }
        }
    }

    // Replaces the edited geofence in the view model's list
    private val geofenceEditReceiver = object : BroadcastReceiver() {
        // Looks for the first geofence whose id matches the broadcast one, ignoring case, replaces
        // it in both the list and viewModel.geofence, and stops; with no match, neither changes.
        override fun onReceive(c: Context, i: Intent) {
            val json = i.getStringExtra("geofence")
            val geofence = Gson().fromJson(json, Geofence::class.java)
            for (index in viewModel.geofences.indices) {
                if (viewModel.geofences[index].id.equals(geofence.id, ignoreCase = true)) {
                    viewModel.geofence = geofence
                    viewModel.geofences[index] = geofence!!
                    break
                }
            }
        }
    }

    /**
     * Removes the broadcast geofence from the list and map; a payload that parses to null is
     * ignored.
     */
    private val geofenceDeleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val json = intent.getStringExtra("geofence")
            val geofence = Gson().fromJson(json, Geofence::class.java)
            if (geofence != null) {
                removeGeofence(geofence)
            }
        }
    }

    /**
     * indexOf relies on Geofence.equals, so a copy parsed from JSON matches only if that equality
     * compares values. The map shape is removed at the same index before the list entry, so both
     * use the position from before removal.
     */
    protected fun removeGeofence(geofence: Geofence?) {
        val index = viewModel.geofences.indexOf(geofence)
        if (index != -1) {
            presenter?.removeGeofenceShape(index)
            viewModel.geofences.removeAt(index)
            setPanelState(0)
        }
    }

    /**
     * Reads the cached map keyed by asset id and picks the current account's entry. A missing map,
     * account or key leaves 0.0, which is shown as "0.0v".
     */
    protected fun updateBatteryVoltage() {
        var battery = 0.0
        val result = DataCache.INSTANCE.dataLiveData.get() as HashMap<String?, Double>?

        if (result != null) {
            val account = userAccountManager.currentAccount
            battery = result.get(account?.asset?.id) ?: 0.0
        }

        // The comparisons are strict at batteryWarningThreshold, so a reading exactly equal to
        // batteryWarningThreshold shows red. A missing reading (0.0) also shows red.
        var textColor = when {
            // A reading exactly equal to batteryHealthyThreshold is green, since this test is
            // inclusive.
            battery >= AppConfig.batteryHealthyThreshold -> R.color.green_dark
            battery < AppConfig.batteryHealthyThreshold && battery > AppConfig.batteryWarningThreshold -> R.color.yellow_darker
            else -> R.color.red_dark
        }
        // Uses Double's default text, so 12.6 becomes "12.6v" and 12.0 becomes "12.0v".
        binding.labelPrimary.text = "${battery}v"
        context?.let {
            binding.labelPrimary.setTextColor(ContextCompat.getColor(it, textColor))
        }
    }

    override fun refreshAccount() {}

    override fun onKeyboardShown() {}

    override fun onKeyboardHidden() {}

    override fun showMessage(message: String?) {}

    /**
     * Ignored while the view model is in state 3 and the field is enabled; otherwise it hides the
     * keyboard and resets a panel that is not in state 0.
     */
    override fun onInputDismissed() {
        if (viewModel.state == 3 && isInputEnabled) {
            return
        }
        UiUtils.hideKeyboardIfFocused(activity)
        if (viewModel.state != 0) {
            setPanelState(0)
        }
    }

    /**
     * Both branches set the map type and then tint the menu using the type the presenter reports,
     * with normal as the fallback when the presenter is null. Every item, including unknown ones,
     * counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_satellite -> {
                presenter?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                val toolbar = binding.includedBinding.mainToolbar
                val menu = toolbar.menu
                UiUtils.tintMenuItems(menu, presenter?.getMapType() ?: GoogleMap.MAP_TYPE_NORMAL, context)
            }
            R.id.action_map -> {
                presenter?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                val toolbar = binding.includedBinding.mainToolbar
                val menu = toolbar.menu
                UiUtils.tintMenuItems(menu, presenter?.getMapType() ?: GoogleMap.MAP_TYPE_NORMAL, context)
            }
            else -> {
            }
        }
        return true
    }

    /**
     * The dialog shows only when requested and the activity exists and is not finishing. In every
     * other case, including a request made with no activity, any info dialog is dismissed.
     */
    fun showLocationSettingsDialog(shouldShow: Boolean) {
        if (shouldShow && activity?.isFinishing == false) {
            dialogs.showTextDialog(requireActivity(), getString(R.string.location_settings_rationale_general))
        } else {
            dialogs.dismissInfoDialog()
        }
    }

    protected fun showErrorDialog() {
        dialogs.showButtonDialog(context, R.string.sorry, R.string.error_geofence_failed, R.string.OK, null)
    }

    /**
     * When enabled, the cursor goes to the trimmed length, so with "Home  " it lands at 4, before
     * the trailing spaces. When disabled, the trimmed text is written back, so "  Home " becomes
     * "Home".
     */
    fun setSearchEnabled(enabled: Boolean) {
        binding.noteEditText.isEnabled = enabled
        if (enabled) {
            binding.fab.setImageResource(R.drawable.ic_close_gray_24)
            binding.noteEditText.setSelection(trimmedInput.length)
            binding.noteEditText.requestFocus()
            context?.let {
                binding.labelSecondary.setTextColor(ContextCompat.getColor(it, R.color.gray_dark2))
            }
            setPanelStates(2, BottomSheetBehavior.STATE_EXPANDED)
        } else {
            val text = trimmedInput
            binding.noteEditText.setText(text)
            if (text.isNotEmpty()) {
                binding.noteEditText.setSelection(0)
            }
            binding.fab.visibility = View.VISIBLE
            binding.fab.setImageResource(R.drawable.ic_nav_drawer_white)
            context?.let {
                binding.labelSecondary.setTextColor(ContextCompat.getColor(it, R.color.gray_dark2))
            }
            setPanelStates(0, BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * The formatted coordinates always replace statusText, but valueText changes only for
     * non-empty text, so a null or empty text keeps the previous label.
     */
    fun showCoordinates(latLng: LatLng?, text: String?) {
        binding.noteEditText.requestFocus()
        context?.let {
            binding.labelSecondary.setTextColor(ContextCompat.getColor(it, R.color.gray_dark2))
        }

        setPanelStates(2, BottomSheetBehavior.STATE_EXPANDED)
        binding.statusText.text = AppUtils2.instance.formatLatLng(latLng)
        if (!TextUtils.isEmpty(text)) {
            binding.valueText.text = text
        }
    }

    /**
     * Passes the result on only to a visible BaseMapFragment in frame_layout; otherwise it is
     * dropped.
     */
    fun forwardToFragment(resultCode: Int) {
        val fragment = childFragmentManager.findFragmentById(R.id.frame_layout)
        if (fragment is BaseMapFragment && fragment.isVisible) {
            fragment.handleActivityResult(resultCode)
        }
    }

    /**
     * Same routing as forwardToFragment, but it passes a permission grant result to the
     * location-setting handler.
     */
    private fun forwardPermissionResult(result: Int) {
        val fragment = childFragmentManager.findFragmentById(R.id.frame_layout)
        if (fragment is BaseMapFragment && fragment.isVisible) {
            fragment.handleLocationSettingResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before the view exists, so sheet callbacks that post to it always find it set.
        handler = Handler(Looper.getMainLooper())

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AdjustResizeFullScreen().setFragment(this)
        context?.let { appRater.shouldPromptFor("opening_app", it) }

        // Registered on every view creation and unregistered in onDestroyView, so view recreation
        // does not leave duplicate registrations.
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(locationReceiver, receiverFilter) }
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(geofenceDeleteReceiver, IntentFilter("intent_delete_geofence_success"))
        }

        if (!isReceiversRegistered) {
            isReceiversRegistered = true
            context?.let {
                LocalBroadcastManager.getInstance(it).registerReceiver(geofenceEditReceiver, IntentFilter("intent_edit_geofence_success"))
            }
        }

        // The saved "map_type" preference is applied to the presenter and the toolbar tint,
        // defaulting to normal; preferences!! throws if it is unset.
        val mapType = preferences!!
                .getIntOrDefault("map_type", GoogleMap.MAP_TYPE_NORMAL)
        presenter?.setMapType(mapType)
        val menu = binding.includedBinding.mainToolbar.menu
        UiUtils.tintMenuItems(menu, mapType, context)

        isInitialized = true

        // Only an account with an asset replaces asset and assetData; otherwise both keep their
        // earlier values.
        val account = userAccountManager!!.currentAccount
        if (account != null) {
            val accountAsset = account.asset
            if (accountAsset != null) {
                asset = accountAsset
                assetData!!.setAssetData(accountAsset.make, accountAsset.model, accountAsset.year,
                        accountAsset.color)
            }
        }

        // Set even when no account asset was found, so it shows whatever assetData already held.
        binding.labelTertiary.text = assetData!!.getAssetData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Handles only request code 200 and forwards just the first grant result; an empty result
        // array is ignored.
        if (grantResults.isNotEmpty() && requestCode == 200) {
            forwardPermissionResult(grantResults[0])
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UiUtils.hideKeyboardIfFocused(activity)

        // Unlocks map interaction and hides the keyboard for every result, including those not
        // handled below.
        isMapInteractionLocked = false
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsTracker.getInstance().logEvent("SEARCH_FOR_PLACE_SUCCESS")
                if (data != null) {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    // A place without coordinates stores null here, which is then pushed to the
                    // presenter and the view model.
                    selectedLatLng = place.latLng

                    selectedAddress = place.address?.toString()
                    // Set the retrieved address in the text field
                    binding.includedBinding.searchEt.setText(selectedAddress)

                    val name = place.name?.toString()
                    if (name != null && !TextUtils.isEmpty(name)) {
                        // An empty or missing place name clears geofenceName to "" rather than
                        // keeping an older name.
                        viewModel.geofenceName = name
                    } else {
                        viewModel.geofenceName = ""
                    }
                }

                // This runs even when data is null, so the previous selectedLatLng is pushed again
                // and set as the center.
                pushLocationToPresenter(selectedLatLng)

                AnalyticsTracker.getInstance().trackPage("SCREEN_MAP_CREATE_GEOFENCE")
                clearTrackingIds()
                searchTrackingId = AnalyticsTracker.getInstance().startTransaction("GEOFENCE_CREATION_BY_SEARCH_PLACE")

                viewModel.center = selectedLatLng
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Nothing is done when the place search fails
            }
        } else if (requestCode == RequestCode.LOCATION_SETTINGS.code) {
            forwardToFragment(resultCode)
        }
    }

    fun pushLocationToPresenter(latLng: LatLng?) {
        presenter?.animateToLocationCurrentZoom(latLng)
    }

    /**
     * Consumes back only while the panel is not in state 0; it then resumes following and resets
     * the panel.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state != 0) {
            setMapFollowing(true)
            setPanelState(0)
            return true
        }
        return false
    }

    /**
     * A stored "geofence" JSON restores the selected-geofence view: expired ids are removed, all
     * shapes are redrawn, the sheet expands with the field disabled, and the camera moves to it.
     * Otherwise an add or delete flag redraws the shapes, shows the failure dialog and returns to
     * the last location. A null bundle does nothing.
     */
    override fun onRestoreState(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.getString("geofence") != null) {
                var geofence = Gson().fromJson<Geofence>(bundle.getString("geofence"),
                        Geofence::class.java)
                viewModel.geofence = geofence
                viewModel.removeExpiredGeofenceIds()
                presenter?.clearGeofenceShapes()
                presenter?.drawGeofences(viewModel.geofences)
                setPanelState(BottomSheetBehavior.STATE_EXPANDED)
                if (trimmedInput.isNotEmpty()) {
                    binding.noteEditText.setSelection(0)
                }
                binding.noteEditText.isEnabled = false
                binding.fab.visibility = View.VISIBLE
                binding.fab.setImageResource(R.drawable.ic_nav_drawer_white)
                presenter?.animateToGeofence(viewModel.geofence)
            } else if (bundle.getBoolean("geofence_add", false) || bundle.getBoolean("geofence_delete", false)) {
                viewModel.removeExpiredGeofenceIds()
                presenter?.clearGeofenceShapes()
                presenter?.drawGeofences(viewModel.geofences)
                showErrorDialog()
                if (viewModel.state != 0) {
                    setPanelState(0)
                }
                presenter?.moveToLastLocation()
            }
        }
    }

    override fun onDestroy() {
        // Pending view-model requests are cancelled before the edit receiver is unregistered and
        // the flag reset, so a later instance registers afresh.
        viewModel.cancelRequests()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(geofenceEditReceiver) }
        isReceiversRegistered = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters the two receivers registered per view in onViewCreated, then calls
        // onCreateSuccess on the view model.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(locationReceiver) }
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(geofenceDeleteReceiver) }
        UiUtils.hideKeyboardIfFocused(activity)
        viewModel.onCreateSuccess()
        super.onDestroyView()
    }

    /**
     * Builds a new filter on each read with the two actions that locationReceiver handles.
     */
    private val receiverFilter: IntentFilter
        get() {
            val filter = IntentFilter()
            filter.addAction("intent_locate_success")
            filter.addAction("intent_new_alert")
            return filter
        }

    /**
     * Lazily created on first access and scoped to the fragment, so it outlives view recreation.
     */
    protected val viewModel by viewModels<GeofenceViewModel2>()
    /**
     * Reads the binding, so any call before binding is initialised throws.
     */
    val isInputEnabled: Boolean get() = binding.noteEditText.isEnabled

    /**
     * onActivityResult recognises place-search results only by this value, 100.
     */
    private val placeRequestCode = 100
}
