/*
 * Runs a step-by-step bottom-sheet editor that creates, edits and deletes geofences on a map.
 * setPanelState stores the step in viewModel.state and picks one view state: 0 is loading, 1 is
 * the asset, 2 is a chosen location and 3 is edit. Each view state sets the sheet widgets and,
 * when presenter is a GeofenceMapFragment2 or BaseMapFragment, updates its markers and shapes.
 * advanceStep reads viewModel.buildState and the current step to move forward, or at step 3 hands
 * the named geofence to the view model for saving. The create, update and remove callbacks refresh
 * addresses and map shapes and send the local "intent_refresh_geofence" broadcast.
 */
package app.geofence.map

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import app.config.AppConfig
import app.map.BaseMapFragment
import app.res.FeatureFlags
import app.ui.binding.AssetDetailBinding
import app.util.AccountType
import app.util.AppUtils2
import app.util.UiUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.callador.goldstar.R
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.Geofence
import com.callador.goldstar.model.ShapeModel
import geo.GeoDistance
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.text.DecimalFormat

open class GeofenceEditFragment : GeofenceMapFragment() {
    protected var overlayView: View? = null
    protected var countdownTimer: CountDownTimer? = null
    /**
     * Width of the selected geofence, divided by 1610 to give miles; set in showEditState and used
     * for the footer text and the slider.
     */
    private var geofenceWidth = 0.0
    /**
     * When true, loadGeofenceFromIntent runs validateName right after it opens a geofence passed
     * in the launch intent.
     */
    protected var validateOnResume = false
    protected var mapOverlay: AccountType? = null
    /**
     * Read by showAssetState, to call onPanelToggled(false), and by setPanelState, to call
     * setLocationRefreshing(false) at steps 2 and 3.
     */
    protected var expanded = false

    /**
     * Replaces shape with a new ShapeModel and copies the selected geofence's two corner points
     * into it. If the new model has no point1 or point2, the matching assignments are skipped. If
     * no geofence or shape is selected, null is written.
     */
    private fun syncShapePoints() {
        shape = ShapeModel()
        shape?.point1?.lat = viewModel.geofence?.shape?.point1?.lat
        shape?.point1?.lng = viewModel.geofence?.shape?.point1?.lng
        shape?.point2?.lat = viewModel.geofence?.shape?.point2?.lat
        shape?.point2?.lng = viewModel.geofence?.shape?.point2?.lng
    }

    /**
     * True for a geofence that has no id yet. Also true when nothing is selected, because the safe
     * call then yields null.
     */
    private val isNewGeofence: Boolean
        get() = viewModel.geofence?.id == null

    /**
     * When input is enabled, a blank or whitespace-only name shows a snackbar and stops. In every
     * other case it moves on through advanceStep.
     */
    private fun validateName() {
        if (isInputEnabled) {
            if (TextUtils.isEmpty(binding.noteEditText.text.toString().trim())) {
                UiUtils.showSnackbar(binding.root, R.string.geofence_enter_name)
                return
            }
        }
        advanceStep()
    }

    /**
     * Cancel and save appear together. The date and detail texts appear only for a geofence that
     * already has an id. Hiding clears all four views.
     */
    private fun setSecondaryButtonsVisible(visible: Boolean) {
        if (visible) {
            binding.cancelButton.visibility = View.VISIBLE
            binding.saveButton.visibility = View.VISIBLE
            if (isNewGeofence) {
                binding.dateText.visibility = View.GONE
                binding.detailText.visibility = View.GONE
            } else {
                binding.dateText.visibility = View.VISIBLE
                binding.detailText.visibility = View.VISIBLE
            }
        } else {
            binding.cancelButton.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
            binding.dateText.visibility = View.GONE
            binding.detailText.visibility = View.GONE
        }
    }

    /**
     * cancelButton is also set by setSecondaryButtonsVisible, so whichever of the two runs last
     * decides its visibility. setPanelStates orders the calls so that steps 1 and 2 both leave it
     * visible.
     */
    private fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            binding.headerLayout.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.VISIBLE
        } else {
            binding.headerLayout.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
        }
    }

    /**
     * Clears the map only when presenter is a GeofenceMapFragment2. Any other presenter is left
     * alone.
     */
    fun notifyHostChanged() {
        (presenter as? GeofenceMapFragment2)?.clearMap()
    }

    /**
     * Step 0 hides the header and buttons, step 1 shows the header with cancel, and step 2 shows
     * cancel, save and possibly the date texts. Any other step leaves these views unchanged, but
     * the sheet state is still applied.
     */
    override fun setPanelStates(step: Int, sheetState: Int) {
        if (step == 0) {
            setHeaderVisible(false)
            setSecondaryButtonsVisible(false)
        } else if (step == 1) {
            setSecondaryButtonsVisible(false)
            setHeaderVisible(true)
        } else if (step == 2) {
            setHeaderVisible(false)
            setSecondaryButtonsVisible(true)
        }

        // The sheet state is set 100 ms later on the main looper, after the visibility changes
        // above, not at once.
        Handler(Looper.getMainLooper()).postDelayed({
            behavior.setState(sheetState)
        }, 100)
    }

    /**
     * Returns without doing anything when no geofence is selected. Otherwise it shows the
     * processing dialog and sends a geofence without an id to editGeofenceName and one with an id
     * to editGeofence, the same split advanceStep makes at step 3.
     */
    fun saveGeofence() {
        val geofence = viewModel.geofence ?: return
        dialogs.showTextDialog(requireActivity(), getString(R.string.processing))
        if (geofence.id == null) {
            viewModel.editGeofenceName(geofence)
        } else {
            viewModel.editGeofence(geofence)
        }
    }

    /**
     * Empty body; setPanelState still calls it at steps 2 and 3 when expanded is set.
     */
    override fun setLocationRefreshing(refreshing: Boolean) {}

    /** Loads the vehicle first; its geofences follow once it has arrived. */
    override fun isReady(): Boolean {
        // Always reports ready once startPolling has shown the processing dialog and asked for
        // assets.
        startPolling()
        return true
    }

    /**
     * Calls showLocationSettingsDialog(true) and then asks the view model to delete the current
     * selection, which may be null.
     */
    fun confirmDelete() {
        showLocationSettingsDialog(true)
        viewModel.deleteGeofence(viewModel.geofence)
    }

    /**
     * Keeps at most one fraction digit and drops a trailing zero: 1.26 gives "1.3 mi" and 3.0
     * gives "3 mi". The decimal separator follows the default locale.
     */
    fun formatMiles(miles: Double): String {
        return DecimalFormat("#.#").format(miles) + " mi"
    }

    /**
     * True when the launch intent carries a "geofence" string extra or a true "geofence_add" flag,
     * the same extras that loadGeofenceFromIntent reads and removes.
     */
    fun isGeofenceIntent(): Boolean {
        val activity = this.activity
        if (activity?.intent?.extras != null) {
            if (activity.intent.getStringExtra("geofence") != null) {
                return true
            }
        }
        return activity?.intent?.getBooleanExtra("geofence_add", false)!!
    }

    /**
     * Hook with an empty body; showAssetState calls it with false when expanded is set.
     */
    open fun onPanelToggled(open: Boolean) {}
    fun isAssetFarFromGeofence(): Boolean {

        // A missing map position or a missing asset latitude or longitude returns false, so an
        // unknown position never counts as far.
        val mapLatLng = (presenter as? BaseMapFragment)?.getLastLatLng() ?: return false

        val location = asset?.lastLocation ?: return false
        val assetLat = location.lat ?: return false
        val assetLng = location.lng ?: return false
        val assetLatLng = LatLng(assetLat, assetLng)

        val distance = GeoDistance.distance(mapLatLng, assetLatLng)
        // The threshold is in miles, converted at 1610 per mile as the widths are. For example, a
        // threshold of 2 gives 3220.
        return distance > AppConfig.walkingDirectionThresholdMiles * 1610
    }

    /**
     * Passes 0 and no listener, so closing this dialog runs no action here.
     */
    fun showErrorDialog2() {
        dialogs.showButtonDialog(
            context,
            0,
            R.string.geofence_stop_title,
            R.string.geofence_permanent_desc,
            null
        )
    }

    /**
     * Step 0 does nothing. Step 1 moves to editing around the asset's last location, but only when
     * that location is complete. Step 2 moves to editing at the view model's center and address.
     * Step 3 saves, or with input disabled stores the name and enables search.
     */
    fun advanceStep() {
        val status = viewModel.buildState()
        // Error states are checked before the step, so no step advances while the status reports a
        // limit or duplicate error.
        if (status.isLimitError()) {
            showRadiusError()
            return
        }
        if (status.isDuplicateError()) {
            showLoadingError()
            return
        }
        when (viewModel.state) {
            0 -> return
            1 -> {
                val location = asset?.lastLocation
                val lat = location?.lat
                val lng = location?.lng
                // All three values must be present. Otherwise the branch falls through and the
                // step stays at 1 with nothing shown.
                if (location != null && lat != null && lng != null) {
                    binding.valueText.text = AppUtils2.formatAddress(location.address)
                    setPanelState(3)
                    // The address is passed as null because valueText was already filled from the
                    // asset's location just above.
                    showCoordinates(LatLng(lat, lng), null)
                    showGeofenceOnMap(viewModel.geofence)
                    return
                }
            }
            2 -> {
                setPanelState(3)
                showCoordinates(viewModel.center, viewModel.addressLiveData.value)
                showGeofenceOnMap(viewModel.geofence)
                return
            }
            3 -> {
                if (isInputEnabled) {
                    val geofence = viewModel.geofence
                    if (geofence != null) {
                        // The trimmed input is written into the geofence before the save call, so
                        // the request carries the typed name.
                        geofence.name = trimmedInput
                        showLocationSettingsDialog(true)
                        // A geofence with no id is new and goes to editGeofenceName. One with an
                        // id returns after editGeofence.
                        if (geofence.id == null) {
                            viewModel.editGeofenceName(geofence)
                            return
                        }
                        viewModel.editGeofence(geofence)
                        return
                    }
                } else {
                    viewModel.geofence?.name = trimmedInput
                    setSearchEnabled(true)
                    return
                }
            }
        }
    }

    /**
     * Runs after a create. It calls showLocationSettingsDialog and setSearchEnabled with false,
     * resolves the new geofence's address as a one-item list, stops open analytics transactions,
     * commits the pending map shape and then broadcasts.
     */
    fun onGeofenceCreated() {
        showLocationSettingsDialog(false)
        setSearchEnabled(false)

        viewModel.geofence?.let { geofence ->
            val geofenceList = arrayListOf<Geofence>(geofence)
            viewModel.resolveGeofenceAddresses(context, geofenceList)
        }

        clearListeners()
        (presenter as? GeofenceMapFragment2)?.commitPendingShape()
        // The broadcast and the rating prompt are both skipped when the fragment has no context.
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("intent_refresh_geofence"))
            appRater.shouldPromptFor("geofence_created", ctx)
        }
    }

    /**
     * Finds the selected geofence in viewModel.geofences by comparing each id's string form with
     * the selected id. It uses that list index to remove the map shape, so the shape must be
     * removed before the list entry further down, while the index still points at it.
     */
    fun removeGeofence() {
        dialogs.dismissInfoDialog()
        viewModel.geofence?.let { geofence->
            geofence.id?.let { targetId->
                viewModel.geofences.find { it.id.toString() == targetId }?.let { match ->
                    val index = viewModel.geofences.indexOf(match)
                    (presenter as? GeofenceMapFragment2)?.removeGeofenceShape(index)
                    // The refresh broadcast goes out only when a matching id was found.
                    context?.let { ctx ->
                        LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("intent_refresh_geofence"))
                    }
                }
            }
        }

        // Removes by equality whether or not an id match was found above, then returns the panel
        // to step 0.
        viewModel.geofences.remove(viewModel.geofence)
        setPanelState(0)
    }

    /**
     * Does the same work as onGeofenceCreated, except that it does not stop analytics
     * transactions, commit a pending shape or prompt for a rating.
     */
    fun onGeofenceUpdated() {
        showLocationSettingsDialog(false)
        setSearchEnabled(false)
        viewModel.geofence?.let { geofence ->
            val geofenceList = arrayListOf<Geofence>(geofence)
            viewModel.resolveGeofenceAddresses(context, geofenceList)
        }
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("intent_refresh_geofence"))
        }
    }

    /**
     * Resolves addresses for the whole list and redraws it. loadGeofenceFromIntent then runs 200
     * ms later on handler, so intent extras are handled after the draw call.
     */
    fun saveAndRefresh() {
        viewModel.resolveGeofenceAddresses(context, viewModel.geofences)
        (presenter as? GeofenceMapFragment2)?.drawGeofences(viewModel.geofences)
        handler.postDelayed({loadGeofenceFromIntent()}, 200)
    }

    /**
     * Does nothing unless the intent has extras. A "geofence" JSON extra opens that geofence at
     * step 3, read-only, with the camera moved to it. Otherwise a true "geofence_add" flag reloads
     * the shapes, calls showErrorDialog, returns to step 0 and moves to the last location. Each
     * extra is removed once handled, so it is acted on only once.
     */
    fun loadGeofenceFromIntent() {
        val activity = this.activity
        activity?.intent?.extras?.let { _ ->
            activity?.intent?.getStringExtra("geofence")?.let { stringExtra ->

                val geofence = com.google.gson.Gson().fromJson(stringExtra, Geofence::class.java)

                // The parsed geofence replaces the current selection; Gson's fromJson above throws
                // on malformed JSON.
                viewModel.geofence = geofence
                val activity = this.activity
                activity?.intent?.removeExtra("geofence")
                // drawGeofences receives viewModel.geofences right after fetchGeofences is called,
                // so it draws whatever the list holds at that moment.
                viewModel.fetchGeofences()
                (presenter as? GeofenceMapFragment2)?.clearGeofenceShapes()
                (presenter as? GeofenceMapFragment2)?.drawGeofences(viewModel.geofences)
                // setPanelState(3) runs showEditState, which enables the name field; the field is
                // disabled again just below.
                setPanelState(3)
                if (binding.noteEditText.text.toString().trim().isNotEmpty()) {
                    binding.noteEditText.setSelection(0)
                }
                binding.noteEditText.isEnabled = false
                binding.fab.setImageResource(R.drawable.ic_location_on)
                (presenter as? GeofenceMapFragment2)?.animateToGeofence(viewModel.geofence)
                // Only with validateOnResume set: validateName then skips the blank check because
                // input is disabled, and goes straight to advanceStep.
                if (validateOnResume) {
                    validateName()
                }
                return
            }

            if (activity?.intent?.getBooleanExtra("geofence_add", false)!!) {
                viewModel.fetchGeofences()
                (presenter as? GeofenceMapFragment2)?.clearGeofenceShapes()
                (presenter as? GeofenceMapFragment2)?.drawGeofences(viewModel.geofences)
                showErrorDialog()
                // Step 0 is set only when the step differs, so showLoadingState does not run again
                // needlessly.
                if (viewModel.state != 0) {
                    setPanelState(0)
                }
                (presenter as? BaseMapFragment)?.moveToLastLocation()
                // Removing the flag keeps a later call from repeating the add flow.
                activity.intent?.removeExtra("geofence_add")
            }
        }
    }

    /**
     * Detaches the fab's CoordinatorLayout behavior and requests a new layout. The cast throws if
     * the fab's layout params are not CoordinatorLayout.LayoutParams.
     */
    fun resetSheetBehavior() {
        val params = binding.fab.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = null
        binding.fab.requestLayout()
    }

    /**
     * Shows the processing dialog and asks the view model to refresh assets with the arguments 1L
     * and 0L.
     */
    fun startPolling() {
        dialogs.showTextDialog(requireActivity(), getString(R.string.processing))
        viewModel.refreshAssets(1L, 0L)
    }

    fun removeAfterConfirm() {
        dialogs.showTextDialog(requireActivity(), getString(R.string.processing))
        viewModel.geofence = null
    }

    /**
     * Stores the asset that advanceStep, showAssetState and isAssetFarFromGeofence read, then
     * calls updateBatteryVoltage.
     */
    fun bindAsset(asset: Asset) {
        this.asset = asset
        updateBatteryVoltage()
    }

    /**
     * Acts only at step 3 with input enabled. It pushes the local shape copy into the view model
     * and redraws the geofence. With follow set, a saved geofence also calls
     * syncGeofencesToPresenter.
     */
    override fun setMapFollowing(follow: Boolean) {
        if (viewModel.state == 3 && isInputEnabled) {
            viewModel.setShape(shape)
            refreshMarker()

            if (follow) {
                val geofence = viewModel.geofence
                if (geofence?.id != null) {
                    syncGeofencesToPresenter()
                }
            }
        }
    }

    fun showLoadingError() {
        dialogs.showOkDialog(context, getString(R.string.geofence_loading_error))
    }

    fun showRadiusError() {
        // The radius error message takes AppConfig.maxGeofenceCount as its single format argument.
        val message = String.format(getString(R.string.geofence_radius_error), AppConfig.maxGeofenceCount)
        // The message is shown in a dialog with an OK button only.
        dialogs.showOkDialog(context, message)
    }

    /**
     * Hides the keyboard and shows AppConfig.geofenceErrorMessage. Its button returns the panel to
     * step 0 first and clears the selection afterwards.
     */
    fun showPermissionDialog() {
        UiUtils.hideKeyboardIfFocused(activity)
        val message = AppConfig.geofenceErrorMessage
        dialogs.showActionDialog(
            context,
            message,
            R.string.GRANT_PERMISSION,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    setPanelState(0)
                    viewModel.geofence = null
                }
            }
        )
    }

    /**
     * Returns at once when animations are off, which also leaves the overlay's visibility
     * unchanged. Otherwise it acts only on a real change: showing a visible overlay or hiding one
     * that is not visible does nothing. The visibility is set even when there is no context to
     * load the animation.
     */
    fun animateOverlay(visible: Boolean) {
        if (!FeatureFlags.animationsEnabled) {
            return
        }

        if (visible) {
            if (binding.overlay.visibility == View.VISIBLE) {
                return
            }

            val res = if (UiUtils.isThemeSupported()) {
                R.anim.on_the_way_enter_yellow
            } else {
                R.anim.on_the_way_enter
            }

            context?.let {
                binding.overlay.startAnimation(AnimationUtils.loadAnimation(it, res))
            }
            binding.overlay.visibility = View.VISIBLE
        } else {
            if (binding.overlay.visibility != View.VISIBLE) {
                return
            }

            val res = if (UiUtils.isThemeSupported()) {
                R.anim.on_the_way_exit_yellow
            } else {
                R.anim.on_the_way_exit
            }

            context?.let {
                binding.overlay.startAnimation(AnimationUtils.loadAnimation(it, res))
            }
            // Visibility becomes GONE immediately after the exit animation is started.
            binding.overlay.visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Stops each analytics transaction that is still open and nulls its id, so a repeated call
     * finds nothing left to stop.
     */
    protected fun clearListeners() {
        longPressTrackingId?.let {
            AnalyticsTracker.getInstance().stopTransaction(it)
            longPressTrackingId = null
        }
        searchTrackingId?.let {
            AnalyticsTracker.getInstance().stopTransaction(it)
            searchTrackingId = null
        }
    }

    /**
     * Stores the position and moves the presenter's marker; the camera moves only when animate is
     * true.
     */
    fun setCenter(latLng: LatLng?, animate: Boolean, zoom: Float) {
        currentLatLng = latLng
        (presenter as? GeofenceMapFragment2)?.updateMarker(latLng)
        if (animate) {
            (presenter as? GeofenceMapFragment2)?.animateToLocationWithZoom (latLng, zoom)
        }
    }

    /**
     * Does nothing while input is disabled. For an unsaved geofence it redraws the pending shape.
     * For a saved one it redraws the shape at its list index, and skips this when the geofence is
     * not in viewModel.geofences.
     */
    fun refreshMarker() {
        if (!isInputEnabled) {
            return
        }

        val geofence = viewModel.geofence
        if (geofence?.id == null) {
            (presenter as? GeofenceMapFragment2)?.updatePendingShape (viewModel.geofence)
        } else {
            viewModel.geofence?.let { selected ->
                val index = viewModel.geofences.indexOf(selected)
                if (index != -1) {
                    (presenter as? GeofenceMapFragment2)?.updateGeofenceShape(viewModel.geofence, index)
                }
            }
        }
    }

    open fun showEditState() {
        binding.fab.visibility = View.VISIBLE

        // Highlight selected geofence
        val index = viewModel.geofences.indexOf(viewModel.geofence)
        (presenter as? GeofenceMapFragment2)?.highlightGeofenceShape(index, true)

        // Editing uses panel step 0 with the sheet collapsed, so the header and buttons are
        // hidden.
        setPanelStates(0, BottomSheetBehavior.STATE_COLLAPSED)

        context?.let {
            val color = ContextCompat.getColor(it, R.color.colorPrimary)
            binding.footerText.setTextColor(color)
        }
        binding.footerText.visibility = View.VISIBLE

        syncShapePoints()
        // With no geofence selected, the width is 0.
        geofenceWidth = viewModel.geofence?.getWidth() ?: 0.0
        // A width of 3220 divided by 1610 shows "2 mi".
        binding.footerText.text = formatMiles(geofenceWidth / 1610.0)

        // Width in miles mapped onto the slider's steps
        val progress = Math.round(
            ((geofenceWidth / 1610.0 - AppConfig.minGeofenceWidthMiles) / AppConfig.geofenceWidthStepMiles).toDouble()
        ).toInt()
        // Example: with a minimum of 0.5 mi, a step of 0.25 mi and 2 mi of width, (2 − 0.5) / 0.25
        // = 6. SeekBar clamps values that fall outside its range.
        binding.seekBar.progress = progress

        binding.fab.show()
        binding.fab.setImageResource(R.drawable.ic_save_green)


        // The name is trimmed for display; a null name gives an empty field.
        if (viewModel.geofence?.name != null) {
            binding.noteEditText.setText(viewModel.geofence?.name?.trim() ?: "")
        } else {
            binding.noteEditText.setText("")
        }
        binding.valueText.setText(viewModel.geofence?.addressLine1 ?: "")


        // Editing is enabled and the cursor is placed at the end of the name.
        binding.noteEditText.isEnabled = true
        binding.noteEditText.setSelection(binding.noteEditText.length())
        val latLng = viewModel.geofence?.getCenter()

        // With no center, statusText keeps its previous text.
        if (latLng != null) {
            binding.statusText.text = AppUtils2.formatLatLng(latLng)
        }

        // The overlay is animated out, any pending shape and centre marker are dropped, and the
        // location marker is moved to the geofence center.
        animateOverlay(false)

        (presenter as? BaseMapFragment)?.setLoadingIndicators(false)
        (presenter as? GeofenceMapFragment2)?.updateMarkerIcon(false)
        (presenter as? GeofenceMapFragment2)?.discardPendingShape()
        (presenter as? GeofenceMapFragment2)?.removeCenterMarker()
        binding.includedBinding.searchEt.setText("")
        (presenter as? GeofenceMapFragment2)?.updateLocationMarker(latLng)
        // The address layout is hidden only after the other presenter updates.
        binding.addressLayout.visibility = View.GONE

    }

    /**
     * Displays the state for the selected location
     */
    open fun showNoLocationState() {
        // The name field shows a placeholder and stays disabled until advanceStep moves to step 3.
        binding.fab.visibility = View.VISIBLE
        binding.noteEditText.setText(R.string.enter_name)
        binding.noteEditText.isEnabled = false
        binding.statusText.text = AppUtils2.formatLatLng(selectedLatLng)

        binding.fab.setImageResource(R.drawable.ic_add)
        setPanelStates(0, BottomSheetBehavior.STATE_COLLAPSED)
        binding.footerText.visibility = View.GONE
        binding.fab.show()

        animateOverlay(false)

        (presenter as? GeofenceMapFragment2)?.updateMarkerIcon(false)
        (presenter as? GeofenceMapFragment2)?.highlightGeofenceShape(0, false)
        (presenter as? GeofenceMapFragment2)?.discardPendingShape()
        (presenter as? GeofenceMapFragment2)?.updateLocationMarker(selectedLatLng)

        (presenter as? BaseMapFragment)?.setLoadingIndicators(false)
        binding.addressLayout.visibility = View.GONE

        // With no known address, the text shows UNKNOWN and a reverse geocode is requested for
        // selectedLatLng.
        if (selectedAddress == null) {
            binding.valueText.setText(R.string.UNKNOWN)
            viewModel.reverseGeocode(selectedLatLng, context)
        } else {
            binding.valueText.setText(selectedAddress)
        }

        binding.fab.visibility = View.VISIBLE
        binding.fab.setImageResource(R.drawable.ic_add)
    }

    /**
     * Displays the asset location state
     */
    open fun showAssetState() {
        // Both conditions must hold. Otherwise the failure message and RESULT_ERROR are shown and
        // the address layout is hidden.
        if (asset != null && asset?.isLocationAvailable == true) {
            binding.setAsset(asset)
            binding.setAsset(asset)
            binding.addressLayout.visibility = View.VISIBLE
        } else {
            binding.valueText.setText(AppConfig.locateFailedMessage)
            binding.statusText.setText(R.string.RESULT_ERROR)
            binding.addressLayout.visibility = View.GONE
        }

        binding.noteEditText.isEnabled = false
        binding.noteEditText.setText(R.string.uploading)
        binding.fab.visibility = View.VISIBLE
        binding.fab.setImageResource(R.drawable.ic_car_hollow)
        // Step 1 shows the header with the cancel button.
        setPanelStates(1, BottomSheetBehavior.STATE_COLLAPSED)
        binding.footerText.visibility = View.GONE
        binding.fab.show()

        // This is the only view state that animates the overlay in; the others animate it out.
        animateOverlay(true)

        (presenter as? GeofenceMapFragment2)?.updateMarkerIcon(true)
        (presenter as? GeofenceMapFragment2)?.highlightGeofenceShape(0, false)
        (presenter as? GeofenceMapFragment2)?.discardPendingShape()
        (presenter as? GeofenceMapFragment2)?.removeCenterMarker()

        binding.includedBinding.searchEt.setText("")
        (presenter as? BaseMapFragment)?.setLoadingIndicators(false)

        if (expanded) {
            onPanelToggled(false)
        }
    }

    /**
     * Displays the loading state
     */
    open fun showLoadingState() {
        // Hides the sheet and the fab and turns the presenter's loading indicators on. No other
        // view state turns them on.
        binding.noteEditText.isEnabled = false
        setPanelStates(0, BottomSheetBehavior.STATE_HIDDEN)
        binding.fab.visibility = View.GONE
        animateOverlay(false)

        (presenter as? GeofenceMapFragment2)?.updateMarkerIcon(false)
        (presenter as? GeofenceMapFragment2)?.highlightGeofenceShape(0, false)
        (presenter as? GeofenceMapFragment2)?.discardPendingShape()

        (presenter as? GeofenceMapFragment2)?.removeCenterMarker()
        binding.includedBinding.searchEt.setText("")
        (presenter as? BaseMapFragment)?.setLoadingIndicators(true)
    }

    fun refreshMapState() {
        (presenter as? BaseMapFragment)?.updateMarkerPosition()
    }

    /**
     * viewModel.state is written first, so the view state methods and any later advanceStep see
     * the new step. Steps 0 and 1 clear tracking ids. Steps 2 and 3 call
     * setLocationRefreshing(false) when expanded. Any other value only stores the step.
     */
    override fun setPanelState(step: Int) {
        viewModel.state = step
        when (step) {
            0 -> {
                clearTrackingIds()
                showLoadingState()
            }

            1 -> {
                clearTrackingIds()
                showAssetState()
            }

            2 -> {
                if (expanded) {
                    setLocationRefreshing(false)
                }
                showNoLocationState()
            }

            3 -> {
                if (expanded) {
                    setLocationRefreshing(false)
                }
                showEditState()
            }

        }
    }
}

/** Views of the map layout that its binding class does not hold. */
private val AssetDetailBinding.cancelButton: View get() = root.requireViewById<View>(R.id.cancel_button)
/**
 * Like cancelButton, each read does a new lookup from the root, and requireViewById throws when
 * the layout has no view with that id.
 */
private val AssetDetailBinding.saveButton: View get() = root.requireViewById<View>(R.id.save_button)
private val AssetDetailBinding.overlay: View get() = root.requireViewById<View>(R.id.overlay)
private val AssetDetailBinding.addressLayout: View get() = root.requireViewById<View>(R.id.address_layout)
