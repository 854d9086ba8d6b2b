/*
 * Runs a create/edit-geofence screen: a child map fragment held in presenter, a bottom sheet with
 * a title field and a radius seek bar, a place-search overlay, and tap-target hints. User input
 * arrives through onClick, the seek bar, the title's Done action and the place-search result, and
 * is turned into view-model calls such as advanceStep, saveGeofence, updateGeofenceShape and
 * locateAsset. Outcomes come back on three LiveData streams observed in onViewCreated, and
 * handleApiSuccess and handleApiFailure route them by small integer codes to follow-up actions and
 * retries. The expanded flag is set by onPanelToggled and cleared by setLocationRefreshing, so the
 * spinner and the title field's size and length limit switch together. reloadPending links onStop
 * to the next onResume. setupMapFragment must run before showInitialFragment, which adds presenter
 * to the child container.
 */
package app.geofence.map

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.callador.goldstar.geofence.view.GeofenceDialogBase
import com.callador.goldstar.ralratec.view.RalraTecActivity
import app.config.AppConfig
import app.discovery.FeatureDiscoveryHelper
import com.callador.goldstar.core.exception.Failure
import extensions.ErrorDisplay
import extensions.LiveDataObserver
import status.GeoFenceMapFailure
import notice.NoticeController
import app.dialog.SnackbarManager
import placesapi.AutocompleteException
import app.util.AccountType
import utils.AccountTypeMapper
import app.util.AddressFormatter
import utils.ResultCode
import utils.SelectionCache
import app.util.UiUtils

class CreateGeofenceFragment :
    GeofenceDialogBase(),
    View.OnClickListener,
    FeatureDiscoveryHelper.UserActionsListener {

    companion object factory {

        /**
         * A null account type is stored as NOT_SET's value, so onCreate always finds an int under
         * "ACCOUNT_TYPE". No "EDIT_GEOFENCE" entry is written here, so getBoolean returns false
         * for fragments built by this factory.
         */
        fun create(accountType: AccountType?): CreateGeofenceFragment {
            val fragment = CreateGeofenceFragment()
            val args = Bundle()
            args.putInt("ACCOUNT_TYPE", (accountType ?: AccountType.NOT_SET).value)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built once by startSpinner and reused on later calls, so its interpolator and repeat count
     * are set only the first time.
     */
    private var spinAnimation: RotateAnimation? = null
    private var isEditGeofence = false
    private var accountType: AccountType? = null
    /**
     * Set on every onStop and consumed by the next onResume, so coming back to a stopped screen
     * shows one snackbar and one asset refresh.
     */
    private var reloadPending = false
    private var noticeController: NoticeController? = null
    /**
     * The view whose pressed state the countdown in pulseCreateButton toggles. Its timer callbacks
     * read it, so it stays set until the timer finishes.
     */
    private var clickedView: View? = null
    /**
     * Selects the "d" or "w" direction flag in openDirections and which of two icons the sheet
     * callback shows in state 1.
     */
    private var isDrivingMode = true

    /**
     * Hint views returned by showHint. Each is nulled when its feature id is clicked or
     * long-clicked. scheduleCreateHint shows nothing while secondHint is non-null.
     */
    private var firstHint: TapTargetView? = null
    private var secondHint: TapTargetView? = null
    private var thirdHint: TapTargetView? = null

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created. Every result, including a cancel, goes to
     * handlePlacesResult.
     */
    private val placesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePlacesResult(result)
        }

    private val addressWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // count is the number of characters the edit inserted, so the mic is shown after typing or
        // a paste and hidden after any pure deletion. For example, typing "a" gives count 1
        // (visible), and setText("") from the clear button gives count 0 (gone), even if a
        // deletion leaves text behind.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (count > 0) {
                binding.includedBinding.microSearch.setVisibility(View.VISIBLE)
            } else {
                binding.includedBinding.microSearch.setVisibility(View.GONE)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    private val radiusSeekListener = object :
        android.widget.SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(
            seekBar: android.widget.SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // Progress set from code is ignored, so only user drags reshape and later save the
            // geofence.
            if (!fromUser) return

            // Step to miles: minGeofenceWidthMiles plus progress times geofenceWidthStepMiles. With
            // minGeofenceWidthMiles 0.5 and geofenceWidthStepMiles 0.25, progress 6 gives 2.0.
            // Progress 0 always gives exactly minGeofenceWidthMiles.
            val miles = AppConfig.minGeofenceWidthMiles + progress * AppConfig.geofenceWidthStepMiles
            binding.footerText.text = formatMiles(miles)

            // The shape is rebuilt around the current geofence's center, which may be null when no
            // geofence is loaded. Only the radius changes.
            val center = viewModel.geofence?.getCenter()

            viewModel.updateGeofenceShape(center, miles)

            refreshMarker()
        }

        // No save happens while dragging. onStopTrackingTouch saves once when the finger lifts, so
        // a long drag causes one request.
        override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}

        override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
            saveGeofence()
        }
    }

    /**
     * Only the IME Done action is handled. Returning true consumes it, which also happens on the
     * blank-title snackbar path, so the keyboard stays for correction. Any other action returns
     * false and gets default handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // trim with it <= ' ' strips spaces and control characters, so a title of only spaces
            // or newlines counts as empty.
            if (TextUtils.isEmpty(binding.noteEditText.text.toString().trim { it <= ' ' })) {
                UiUtils.showSnackbar(
                    binding.root,
                    2131952230
                )
                return@OnEditorActionListener true
            }

            // The name is written only into an existing geofence. Without one, the save below
            // still runs with nothing renamed.
            if (viewModel.geofence != null) {
                viewModel.geofence?.name = binding.noteEditText.text.toString().trim { it <= ' ' }
            }

            // The save is skipped when the fragment is detached or its activity is finishing,
            // which avoids a request whose result would have no screen.
            if (activity != null) {
                if (activity?.isFinishing == false) {
                    saveGeofence()
                }
            }

            return@OnEditorActionListener true
        }

        return@OnEditorActionListener false
    }

    /**
     * Arguments are read before super.onCreate, so accountType and isEditGeofence are already set
     * for anything the base class does during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            isEditGeofence = it.getBoolean("EDIT_GEOFENCE")
            val accountTypeValue = it.getInt("ACCOUNT_TYPE")
            // The int comes from factory.create, where a null type was stored as NOT_SET's value.
            accountType = AccountTypeMapper.fromValue(accountTypeValue)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * super.onCreateView runs for its side effects, but its view is discarded. This layout is
     * inflated into binding without attaching, and the fragment manager adds the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            2131558532,
            container,
            false
        )
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // If the panel was toggled open, this stops the spinner, restores the title field's size
        // and limit, and clears expanded, so a paused screen does not keep spinning.
        if (expanded) {
            setLocationRefreshing(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is closed first, so a field focused before leaving does not reopen it over
        // the map.
        UiUtils.hideKeyboardIfFocused(activity)

        presenter?.ensureLocationStarted()

        SnackbarManager.dismiss()

        if (activity != null) {
            // Runs only when a stop happened since the last resume and the activity is not
            // finishing. The flag is cleared after one refresh.
            if (activity?.isFinishing == false && reloadPending) {
                showTextSnackbar(
                    binding.root,
                    getString(2131952019)
                )
                viewModel.refreshAssets(1L, 0L)
                reloadPending = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every onStart, so returning from another activity counts as a new page view.
        AnalyticsTracker.getInstance().trackPage("SCREEN_DASHBOARD_MAP_WITH_SEARCH_BAR")
    }

    override fun onStop() {
        super.onStop()
        // Also set on the first stop, so any return after the screen was hidden triggers the
        // refresh in onResume.
        reloadPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The discovery manager calls back into onTargetClicked and onTargetLongClicked here. The
        // cast throws if the fragment is not attached to an activity.
        featureDiscoveryManager.userActionsListener = this
        featureDiscoveryManager.activity = activity as Activity

        binding.setClickListener(this)
        binding.includedBinding.searchEt.setOnClickListener(this)

        // presenter must exist before showInitialFragment, because replaceChildFragment adds it to
        // the child container.
        setupMapFragment()
        showInitialFragment()
        setupToolbar()

        binding.includedBinding.searchEt.addTextChangedListener(addressWatcher)
        binding.noteEditText.setOnEditorActionListener(editorActionListener)

        // The seek bar counts steps of geofenceWidthStepMiles from minGeofenceWidthMiles, so the
        // top step maps back to maxGeofenceWidthMiles through the formula in the seek listener. For
        // example, with minGeofenceWidthMiles 0.5, maxGeofenceWidthMiles 5 and
        // geofenceWidthStepMiles 0.25, max is round(4.5 / 0.25) = 18, and 0.5 + 18 * 0.25 = 5.
        binding.seekBar.max = Math.round(
            (AppConfig.maxGeofenceWidthMiles - AppConfig.minGeofenceWidthMiles) / AppConfig.geofenceWidthStepMiles
        ).toInt()
        binding.seekBar.setOnSeekBarChangeListener(radiusSeekListener)

        binding.footerText.text =
            formatMiles(AppConfig.geofenceWidthMiles)

        setupBottomSheet()

        binding.imageView3.setVisibility(View.GONE)
        // Not focusable, so a tap reaches onClick and opens the place search instead of the
        // keyboard.
        binding.includedBinding.searchEt.isFocusable = false
        // Runs before the observers are registered, so the saved selection reflects the state on
        // entry.
        clearPendingState()
        isReady()

        val viewModel = viewModel
        // Each stream is observed with this fragment as owner. Failures, status codes and fetched
        // addresses each go to their own handler.
        LiveDataObserver.observe(
            this,
            viewModel.errorLiveData,
            ::handleApiFailure
        )
        LiveDataObserver.observe(
            this,
            viewModel.createStatus,
            ::handleApiSuccess
        )
        LiveDataObserver.observe(
            this,
            viewModel.addressLiveData,
            ::onAddressFetchForLocation
        )

        // super.onViewCreated runs last, after binding, the sheet behavior and the observers are
        // in place.
        super.onViewCreated(view, savedInstanceState)
    }

    fun showHintsIfNeeded() {
        // Feature 0 is the first-run hint. It centers the map, then waits one second for the FAB
        // to settle. The hint appears only if the FAB is visible when the runnable runs.
        if (featureDiscoveryManager.isFeatureEnabled(0)) {
            setCenter(viewModel.lastKnownLocation, false, AppConfig.defaultZoom)

            handler.postDelayed(
                {
                    if (getFabView().visibility == View.VISIBLE) {
                        if (hintsEnabled()) {
                            clearHints()
                        }
                        // The first-run hint view is kept in secondHint, so while it is set
                        // scheduleCreateHint skips its own hint.
                        secondHint = showHint(getFabView(), 0)
                    }
                },
                1000L
            )
        } else {
            // Without the hint, the panel opens in state 1 only when no info dialog is on screen,
            // and the second setCenter argument is its negation.
            val infoDialogShowing = dialogs.isInfoDialogShowing()
            setCenter(viewModel.lastKnownLocation, !infoDialogShowing, AppConfig.defaultZoom)

            if (!infoDialogShowing) {
                setPanelState(1)
            }
        }
    }

    /**
     * The current selection is persisted before the in-memory list is cleared. Reversing the two
     * calls would save an empty selection.
     */
    private fun clearPendingState() {
        SelectionCache.save(requireContext(), SelectionCache.getSelection())
        SelectionCache.getSelectedItems().clear()
    }

    fun scheduleCreateHint() {
        handler.postDelayed(
            {
                // The conditions are checked when the runnable runs, one second after scheduling,
                // so collapsing the sheet or changing state in that time cancels the hint.
                if (secondHint == null &&
                    featureDiscoveryManager.isFeatureEnabled(1) &&
                    isSheetExpandedForCreate()
                ) {
                    if (hintsEnabled()) {
                        clearHints()
                    }
                    secondHint = showHint(getCreateButton(), 1)
                }
            },
            1000L
        )
    }

    fun clearHints() {
    }

    /**
     * The pulse target is the grandparent of the view found by id. If either parent is missing,
     * clickedView becomes null and nothing starts.
     */
    fun pulseCreateButton() {
        val createContainer =
            binding.root.findViewById<View>(2131362518)
        val pulseView: View? =
            if (createContainer?.parent != null &&
                createContainer.parent.parent != null
            ) {
                createContainer.parent.parent as View
            } else {
                null
            }

        clickedView = pulseView

        if (clickedView == null) return

        // The timer runs 30 seconds with a tick every 2 seconds, about 15 ticks. Each tick clears
        // and resets the pressed state, so the pressed look replays each time.
        countdownTimer = object : CountDownTimer(30_000L, 2_000L) {
            override fun onTick(millisUntilFinished: Long) {
                clickedView?.isPressed = false
                clickedView?.isPressed = true
            }

            // At the end the view is released and the timer reference dropped, so a later
            // pulseCreateButton starts a fresh one.
            override fun onFinish() {
                clickedView?.isPressed = false
                countdownTimer = null
            }
        }.start()
    }

    fun hintsEnabled(): Boolean {
        return false
    }

    /**
     * Fills the sheet's value text with the fetched address. A null address clears it.
     */
    private fun onAddressFetchForLocation(address: String?) {
        showLocationSettingsDialog(false)
        binding.valueText.text = address
    }

    fun clearPulse() {
    }

    /**
     * Only a true argument sets expanded, but the spinner and the title switch happen on every
     * call. The limit is set before setText, and TextView runs filters on setText, so the resource
     * text is capped at 60 characters too.
     */
    override fun onPanelToggled(expanding: Boolean) {
        if (expanding) {
            expanded = true
        }
        startSpinner()
        binding.noteEditText.setTextSize(2, 14.0f)
        limitInputLength(binding.noteEditText, 60)
        binding.noteEditText.setText(2131951972)
    }

    /**
     * Long clicks on hints act as shortcuts: 0 centers the map and opens the panel in state 1; 1
     * advances the flow only when the asset has a location, otherwise an OK dialog; 2 starts the
     * create-button pulse. Each first disables its feature, so it does not come back.
     */
    override fun onTargetLongClicked(featureId: Int) {
        if (featureId == 0) {
            firstHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
            setCenter(viewModel.lastKnownLocation, true, AppConfig.defaultZoom)
            setPanelState(1)
            return
        }

        if (featureId == 1) {
            secondHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
            val asset = asset
            if (asset != null && asset.isLocationAvailable) {
                advanceStep()
                return
            }

            dialogs.showOkDialog(
                requireActivity(),
                resources.getString(2131952457)
            )
            return
        }

        if (featureId == 2) {
            thirdHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
            clearPulse()
            pulseCreateButton()
        }
    }

    /**
     * A plain click only retires the hint and disables its feature. Unlike a long click, it
     * triggers no map, panel or pulse action. Ids other than 0–2 are ignored.
     */
    override fun onTargetClicked(featureId: Int) {
        if (featureId == 0) {
            firstHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
        } else if (featureId == 1) {
            secondHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
        } else if (featureId == 2) {
            thirdHint = null
            featureDiscoveryManager.setFeatureEnabled(featureId, false)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        val id = v?.id

        if (id == 2131362192) {
            launchPlaceSearch()
        } else if (id == 2131362348) {
            // Clearing the search text hides the mic via addressWatcher, then the panel returns to
            // state 0.
            binding.includedBinding.searchEt.setText("")
            setPanelState(0)
        } else if (id == 2131363011) {
            startActivity(
                Intent(
                    requireActivity(),
                    RalraTecActivity::class.java
                )
            )
        } else if (id == 2131362678) {
            // The blank-title check applies only in state 3 while isInputEnabled is set. Otherwise
            // the click goes straight to the location check.
            if (viewModel.state == 3 &&
                isInputEnabled
            ) {
                if (TextUtils.isEmpty(
                        binding.noteEditText.text.toString().trim { it <= ' ' }
                    )
                ) {
                    UiUtils.showSnackbar(
                        binding.root,
                        2131952230
                    )
                    return
                }
            }

            // A location is required to advance. Without one, an OK dialog is shown and the state
            // stays as it is.
            val asset = asset
            if (asset != null && asset.isLocationAvailable) {
                advanceStep()
                return
            }

            dialogs.showOkDialog(
                requireActivity(),
                resources.getString(2131952457)
            )
        } else if (id == 2131362200) {
            // In state 1 this button requests a locate, shows a dialog and starts the spinner
            // through onPanelToggled, then returns without advancing. The locate result arrives on
            // createStatus as code 7 or a failure.
            if (viewModel.state == 1) {
                viewModel.locateAsset()
                dialogs.showButtonDialog(
                    requireActivity(),
                    2131952277,
                    2131952083,
                    2131952198,
                    null
                )
                onPanelToggled(true)
                return
            }
            if (viewModel.state == 3 &&
                isInputEnabled
            ) {
                if (TextUtils.isEmpty(
                        binding.noteEditText.text.toString().trim { it <= ' ' }
                    )
                ) {
                    UiUtils.showSnackbar(
                        binding.root,
                        2131952230
                    )
                    return
                }
            }

            // Unlike the branch above, this advances without checking that the asset has a
            // location.
            advanceStep()
        } else if (id == 2131362683) {
            openDirections()
        } else if (id == 2131362339) {
            if (isEnabled()) {
                activity?.onBackPressed()
            }
        } else if (id == 2131362957) {
            showDeleteConfirm()
        } else if (id == 2131362191) {
            // Toggles the sheet only while the title field is disabled, so tapping here while
            // editing a title does not collapse it.
            if (!binding.noteEditText.isEnabled) {
                if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        } else if (id == 2131362677 || id == 2131361947) {
            if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        } else if (id == 2131362425) {
            shareLastKnownLocation()
        }
    }

    /**
     * The value is matched against small status codes: 0 loaded, 4 save and refresh, 1 created, 3
     * updated, 2 removed, 7 prompt after a locate. Null and unmatched codes only dismiss the
     * dialog.
     */
    private fun handleApiSuccess(messageResId: Int?) {
        showLocationSettingsDialog(false)
        if (messageResId != null) {
            if (messageResId == 0) {
                handleGeofenceLoaded()
            } else if (messageResId == 4) {
                saveAndRefresh()
            } else if (messageResId == 1) {
                onGeofenceCreated()
            } else if (messageResId == 3) {
                onGeofenceUpdated()
            } else if (messageResId == 2) {
                removeGeofence()
            } else if (messageResId == 7) {
                val context = requireContext()
                appRater.shouldPromptFor(
                    "on_demand_locate_request",
                    context
                )
            }
        }
    }

    /**
     * The code tells which request failed. 0 retries polling, 1 a create or save, 2 a delete, 3 a
     * save, 4 the geofence fetch, and 7 only ends the spinner. Both callbacks passed to each
     * ErrorDisplay.show call run the same retry.
     */
    private fun handleApiFailure(error: GeoFenceMapFailure?) {
        showLocationSettingsDialog(false)
        if (error != null) {
            if (error.code == 0) {
                showLocationSettingsDialog(false)
                val rootView = binding.root
                ErrorDisplay.show(
                    rootView,
                    error.failure,
                    {
                        startPolling()
                    }
                ) { startPolling() }
            } else if (error.code == 1) {
                // Tracking transactions are cleared first, so none stays open after a failed
                // create, whatever branch follows.
                clearTrackingIds()
                if (error.failure is Failure.ServerError) {
                    val errorBody = (error.failure as Failure.ServerError).errorBody
                    // The server error code picks the reaction. An unavailable geofence gets the
                    // error dialog, an unsupported device a fixed message, and any other code a
                    // retryable error that saves again.
                    if ("NO_GEOFENCE_AVAILABLE".contentEquals(errorBody.code)) {
                        showErrorDialog()
                    } else if ("DEVICE_CAPABILITY_NOT_SUPPORTED".contentEquals(errorBody.code)) {
                        showLocationSettingsDialog(false)
                        ErrorDisplay.showMessage(
                            binding.root,
                            "Sorry, unable to create Geofence, device does not support geofencing."
                        )
                    } else {
                        showLocationSettingsDialog(false)
                        val rootView = binding.root
                        ErrorDisplay.show(
                            rootView,
                            error.failure,
                            {
                                saveGeofence()
                            }
                        ) { saveGeofence() }
                    }
                } else {
                    showLocationSettingsDialog(false)
                }
            } else if (error.code == 2) {
                showLocationSettingsDialog(false)
                // as? gives null for non-server failures, so failure?.code is null, not 404, and
                // those failures get the retryable delete error.
                val failure = error.failure as? Failure.ServerError
                if (failure?.code == 404) {
                    showErrorDialog()
                } else {
                    val rootView = binding.root
                    ErrorDisplay.show(
                        rootView,
                        error.failure,
                        {
                            confirmDelete()
                        }
                    ) { confirmDelete() }
                }
            } else if (error.code == 3) {
                showLocationSettingsDialog(false)
                // A 404 on this request shows the error dialog instead of a retry, because saving
                // again would hit the same missing resource.
                if (error.failure is Failure.ServerError &&
                    (error.failure as Failure.ServerError).code == 404
                ) {
                    showErrorDialog()
                    return
                }
                val rootView = binding.root
                ErrorDisplay.show(
                    rootView,
                    error.failure,
                    {
                        saveGeofence()
                    }
                ) { saveGeofence() }
            } else if (error.code == 4) {
                showLocationSettingsDialog(false)
                val rootView = binding.root
                ErrorDisplay.show(
                    rootView,
                    error.failure,
                    {
                        viewModel.fetchGeofences()
                    }
                ) { viewModel.fetchGeofences() }
            } else if (error.code == 7) {
                setLocationRefreshing(true)
            }
        }
    }

    /**
     * The keyboard is hidden and the map unlocked on every outcome, including cancel, because
     * launchPlaceSearch locked the map before launching. Result codes other than OK and the
     * place-search error code are ignored.
     */
    private fun handlePlacesResult(result: ActivityResult) {
        UiUtils.hideKeyboardIfFocused(activity)
        isMapInteractionLocked = false
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            handlePlaceSelected(result.data)
        } else if (resultCode != 2 && resultCode == ResultCode.PLACE_SEARCH_ERROR.code) {
            showErrorDialog()
        }
    }

    /**
     * With a null intent, the place fields are not read, and the rest runs with the previous
     * currentLatLng.
     */
    private fun handlePlaceSelected(intent: Intent?) {
        AnalyticsTracker.getInstance().logEvent("SEARCH_FOR_PLACE_SUCCESS")
        if (intent != null) {
            val place = Autocomplete.getPlaceFromIntent(intent)
            // Only LAT_LNG, ADDRESS and NAME were requested in launchPlaceSearch, so these are the
            // fields read back.
            currentLatLng = place.latLng
            selectedAddress = place.address?.toString()
            binding.includedBinding.searchEt.setText(selectedAddress)
            val name = place.name
            if (!TextUtils.isEmpty(name?.toString().toString())) {
                viewModel.geofenceName = place.name?.toString()
            } else {
                viewModel.geofenceName = ""
            }
        }
        selectedLatLng = currentLatLng
        AnalyticsTracker.getInstance().trackPage("SCREEN_MAP_CREATE_GEOFENCE")

        // Older transactions are ended before a new one starts, so only the search-based creation
        // stays open in searchTrackingId.
        clearTrackingIds()

        searchTrackingId = AnalyticsTracker.getInstance()
                .startTransaction("GEOFENCE_CREATION_BY_SEARCH_PLACE")

        // The view model's center is set and map following is turned off before state 2, so the
        // map stays on the chosen place instead of tracking the device.
        viewModel.center = currentLatLng
        setMapFollowing(false)
        binding.valueText.setText(
            getString(2131951774)
        )
        setPanelState(2)
    }

    /**
     * The map is locked just before launch and unlocked in handlePlacesResult. If building the
     * intent throws, the lock is never set and only an error is logged.
     */
    private fun launchPlaceSearch() {
        try {
            val placeFields = listOf(
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS,
                Place.Field.NAME
            )

            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY,
                placeFields
            ).build(requireContext())

            isMapInteractionLocked = true
            AnalyticsTracker.getInstance().trackPage("SCREEN_SEARCH_PLACES")
            placesLauncher.launch(intent)
        } catch (e: AutocompleteException) {
            AnalyticsTracker.getInstance().logError("SEARCH_FOR_PLACE_FAIL")
        }

        // Runs whether or not the launch succeeded. Any state other than 0 stops following and
        // resets the panel to state 0.
        if (viewModel.state != 0) {
            setMapFollowing(false)
            setPanelState(0)
        }
    }

    private fun shareLastKnownLocation() {
        val asset = asset
        // Both lat and lng must be present. Otherwise a toast is shown and nothing is shared.
        if (asset != null &&
            asset.lastLocation != null &&
            asset.lastLocation?.lat != null &&
            asset.lastLocation?.lng != null
        ) {
            var locationMessage =
                AddressFormatter.formatAddress(asset.lastLocation?.address)

            // The message is the prefix string, then " : " and the trimmed address only when that
            // address is not blank, then a map query link built from lat and lng. For an address
            // "12 Main St ", the message is the prefix, " : 12 Main St", a newline, and the link.
            locationMessage = getString(2131952159) +
                (if (!TextUtils.isEmpty(locationMessage.trim { it <= ' ' })) {
                    " : " + locationMessage.trim { it <= ' ' }
                } else {
                    ""
                }) +
                "\nSee on map : " +
                "http://maps.google.com/maps?q=loc:" +
                asset.lastLocation?.lat + "," + asset.lastLocation?.lng

            val shareIntent = Intent("android.intent.action.SEND")
            shareIntent.setType("text/plain")
            shareIntent.putExtra("android.intent.extra.TEXT", locationMessage)
            shareIntent.putExtra(
                "android.intent.extra.SUBJECT",
                "Share Last Known Location"
            )
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share Last Known Location"
                )
            )

            // The whole last location is sent to analytics as Gson JSON under "extraData".
            val shareData = HashMap<String, Any?>()
            shareData["extraData"] = Gson().toJson(
                asset.lastLocation
            )
            AnalyticsTracker.getInstance().logEventWithMap(
                "TAP_BUTTON_SHARE",
                shareData
            )
            return
        }

        Toast.makeText(
            requireContext(),
            "Vehicle's last known location not available",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun openDirections() {
        // The start point is the device's last position from the map fragment. Without one, a
        // dialog is shown before the asset's location is checked.
        val mapFragment = presenter
        val currentLatLng = mapFragment?.getLastLatLng()
        if (currentLatLng == null) {
            dialogs.showOkDialog(
                requireActivity(),
                resources.getString(2131951738)
            )
            return
        }

        val asset = asset
        if (asset != null &&
            asset.lastLocation != null &&
            asset.lastLocation?.lat != null &&
            asset.lastLocation?.lng != null
        ) {
            val directionsUrl =
                "http://maps.google.com/maps?f=d&hl=en&saddr=" +
                    currentLatLng.latitude + "," + currentLatLng.longitude +
                    "&daddr=" +
                    asset.lastLocation?.lat + "," + asset.lastLocation?.lng

            // The travel mode goes in as dirflg: "d" for driving, "w" for walking.
            val url = if (isDrivingMode) {
                "$directionsUrl&dirflg=d"
            } else {
                "$directionsUrl&dirflg=w"
            }

            startActivity(
                Intent.createChooser(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(url)
                    ),
                    resources.getString(2131952055)
                )
            )
            return
        }

        dialogs.showOkDialog(
            requireActivity(),
            resources.getString(2131952457)
        )
    }

    /**
     * The menu is invalidated, then the child back stack is popped down to empty.
     */
    private fun replaceChildFragment() {
        activity?.invalidateOptionsMenu()

        val fragmentManager = childFragmentManager
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = fragmentManager.beginTransaction()

        val fragment: Fragment? = presenter

        // presenter is added only when not already added, because adding an added fragment again
        // throws.
        if (fragment != null && !fragment.isAdded) {
            transaction.add(2131362222, fragment)
        }

        transaction.addToBackStack(null)
        transaction.commit()
        // Runs the commit immediately, so the map fragment's view exists when onViewCreated
        // continues.
        fragmentManager.executePendingTransactions()
    }

    private fun getCreateButton(): View {
        return binding.imageView1
    }

    private fun getFabView(): View {
        val mapFragment = presenter
        return mapFragment?.getBinding()?.firstFab as View
    }

    /**
     * Title and description are read from two string arrays at the same index, which equals the
     * feature id. A null resources object gives empty strings, and an index past either array's
     * end throws.
     */
    private fun showHint(view: View, index: Int): TapTargetView? {
        val title = requireContext().resources?.getStringArray(2130903058)?.get(index) ?: ""
        val description = requireContext().resources?.getStringArray(2130903057)?.get(index) ?: ""
        return featureDiscoveryManager.createTapTargetViewForStep(index, TapTarget.forView(view, title, description))
    }

    /**
     * Only the positive button starts the delete. Other buttons just close the dialog, as no
     * negative listener is given.
     */
    private fun showDeleteConfirm() {
        dialogs.showConfirmDialog(
            requireActivity(),
            2131951750,
            2131952399,
            2131951728,
            2131951693,
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    confirmDelete()
                }
            }, null
        )
    }

    /**
     * A new NoticeController is made on each view creation before the child map fragment is
     * attached.
     */
    private fun showInitialFragment() {
        noticeController = NoticeController()
        replaceChildFragment()
    }

    private fun setupToolbar() {
        ViewCompat.setElevation(binding.includedBinding.mainToolbar, 8.0f)
        binding.includedBinding.cardViewSearch.setCardElevation(resources.getDimension(2131166043))
        binding.includedBinding.cardViewSearch.setPreventCornerOverlap(false)
        binding.includedBinding.mainToolbar.inflateMenu(2131689476)
        binding.includedBinding.mainToolbar.setOnMenuItemClickListener(this)
        val overflowIcon: Drawable? = binding.includedBinding.mainToolbar.overflowIcon
        // Alpha 127 out of 255 shows the overflow icon at about half opacity, matching the 0.5
        // alpha of the back button.
        overflowIcon?.setAlpha(127)
        // The back button gets its listener and icon only when isEnabled is true, and a tap on it
        // re-checks isEnabled in onClick.
        if (isEnabled()) {
            binding.includedBinding.back.setOnClickListener(this)
            val drawable = ContextCompat.getDrawable(requireContext(), 2131230966)
            binding.includedBinding.back.setImageDrawable(drawable)
            binding.includedBinding.back.alpha = 0.5f
        }
    }

    private fun setupBottomSheet() {
        behavior = BottomSheetBehavior.from(binding.scrollView)
        binding.scrollView.setNestedScrollingEnabled(true)
        behavior.isHideable = true
        // The peek height is 110dp in pixels. For example, density 2.0 gives 220px, and the cast
        // drops any fraction.
        behavior.setPeekHeight(
            (110 * resources.displayMetrics.density).toInt()
        )
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Expanding in state 1 asks appRater about the info-tray prompt. The prompt is
                    // skipped when the fragment has no activity.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED &&
                        viewModel.state == 1
                    ) {
                        val activityRef = activity
                        if (activityRef != null) {
                            appRater.shouldPromptFor(
                                "home_page_info_tray",
                                activityRef
                            )
                        }
                    }

                    if (viewModel.state == 1) {
                        if (isDrivingMode) {
                            binding.imageView2.setImageResource(
                                2131231000
                            )
                        } else {
                            binding.imageView2.setImageResource(
                                2131231001
                            )
                        }
                    }

                    // The sheet is re-laid out and redrawn on every state change, so content
                    // swapped above takes its new size.
                    binding.scrollView.requestLayout()
                    binding.scrollView.invalidate()

                    if (newState == BottomSheetBehavior.STATE_EXPANDED &&
                        viewModel.state == 1
                    ) {
                        scheduleCreateHint()
                    }

                    // Hiding the sheet ends the spinner without clearing expanded, closes the
                    // keyboard and returns the panel to state 0 if it was elsewhere.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (expanded) {
                            setLocationRefreshing(false)
                        }

                        UiUtils.hideKeyboardIfFocused(activity)

                        if (viewModel.state != 0) {
                            setPanelState(0)
                        }
                    }
                }
            }
        )

        // The sheet starts hidden, and stays hidden until a setPanelState call or a toggle opens
        // it.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun setupMapFragment() {
        // A null account type becomes NOT_SET, as in factory.create.
        presenter = GeofenceMapFragment2.newInstance(
            accountType ?: AccountType.NOT_SET
        )
    }

    /**
     * The same test that lets the create hint show: the sheet is expanded and the view model is in
     * state 1.
     */
    private fun isSheetExpandedForCreate(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            viewModel.state == 1
    }

    /**
     * Replaces every existing filter on the field with this one. Text already longer than the new
     * limit stays, because filters apply only to later changes.
     */
    private fun limitInputLength(editText: EditText, maxLength: Int) {
        editText.filters = arrayOf(
            InputFilter.LengthFilter(maxLength)
        )
    }

    private fun handleGeofenceLoaded() {
        // With no asset loaded, the panel goes back to state 0. Otherwise the asset is bound, the
        // footer reset to the default width, the marker moved, geofences fetched and hints
        // offered, in that order.
        if (viewModel.asset == null) {
            setPanelState(0)
        } else {
            mapOverlay = accountType
            bindAsset(viewModel.asset!!)
            binding.setAsset(viewModel.asset)
            binding.footerText.text = formatMiles(AppConfig.geofenceWidthMiles)
            presenter?.updateMarker(viewModel.lastKnownLocation)
            viewModel.fetchGeofences()
            showHintsIfNeeded()
        }
    }

    private fun startSpinner() {
        binding.imageView3.isEnabled = false
        // The rotation is around the view's center (relative-to-self 0.5, 0.5), one turn per
        // second, linear, with repeatCount -1 for endless repeats. The view is disabled while it
        // spins.
        if (spinAnimation == null) {
            spinAnimation = RotateAnimation(0.0f, 359.0f, 1, 0.5f, 1, 0.5f).apply {
                duration = 1000L
            }
            spinAnimation?.interpolator = LinearInterpolator()
            spinAnimation?.repeatCount = -1
        }
        binding.imageView3.startAnimation(spinAnimation)
    }

    private fun stopSpinner() {
        // Re-enables the view and removes the animation. The RotateAnimation object is kept for
        // the next startSpinner.
        binding.imageView3.isEnabled = true
        binding.imageView3.clearAnimation()
    }

    /**
     * The whole body runs only while expanded is true. The argument decides only whether the
     * sheet collapses first. The title goes back to 20sp with a 30-character limit, the
     * counterpart of the 14sp / 60 set in onPanelToggled.
     */
    override fun setLocationRefreshing(refreshing: Boolean) {
        if (expanded) {
            if (refreshing) {
                expanded = false
            }
            stopSpinner()
            binding.noteEditText.setTextSize(2, 20.0f)
            limitInputLength(binding.noteEditText, 30)
            // Only state 1 gets the resource text. In other states the user's title stays, even if
            // it is longer than 30 characters.
            if (viewModel.state == 1) {
                binding.noteEditText.setText(2131951928)
            }
        }
    }
}
