/*
 * Hosts a tabbed pager of PlacesBaseFragment pages for a vehicle's trips, with a date header in
 * the toolbar and an auto-refresh countdown. onCreateView inflates the binding, observes the view
 * model's device and failure LiveData, and builds the pager. onViewCreated starts
 * loadPairedDevices behind a progress dialog. A result dismisses the dialog and, 100 ms later,
 * pushes the loading flag and start date to every page and redraws the header for the selected
 * tab. Date picks flow through onDateSet into the label, viewModel.date and every page's end date.
 * The boolean in deviceLiveData and the BaseApplication.initialized flag are shared state read
 * across tabs and lifecycle callbacks.
 */
package app.dashboard

import app.interactor.TabInteractor
import extensions.ErrorDisplay
import extensions.LiveDataObserver
import extensions.observeFailure
import javax.inject.Inject
import com.callador.goldstar.core.exception.Failure
import analytics.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.android.consumerapp.model.AssetData
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.tabs.TabLayout
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.R
import com.callador.goldstar.activity.view.InjectableFragmentBase
import com.callador.goldstar.model.Asset
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatTextView
import app.config.AppConfig
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import app.discovery.FeatureDiscoveryHelper
import app.galrivo.shop.PairedDevicesViewModel
import app.tabs.HeaderPagerAdapter
import app.ui.binding.TabsBaseBinding
import app.util.AppUtils
import app.util.DateTimeUtils
import app.util.UiUtils
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Receives feature-discovery target clicks through UserActionsListener; the other overrides
 * further down come from TabInteractor or the base class.
 */
class VehicleTripsFragment : InjectableFragmentBase(), FeatureDiscoveryHelper.UserActionsListener,
    TabInteractor {
    /**
     * Set while a discovery target has been created; scheduleFeatureDiscovery returns early when
     * it is non-null, and both target callbacks clear it so scheduling can happen again.
     */
    private var tapTargetView: TapTargetView? = null

    @Inject
    lateinit var featureDiscoveryManager: FeatureDiscoveryHelper

    private lateinit var binding: TabsBaseBinding
    /**
     * One helper backs the progress, error and account-update dialogs; onStop and onDestroy
     * dismiss its info dialog.
     */
    private val progressDialogHelper = DialogHelper()
    /**
     * Scoped by viewModels() to this fragment, so deviceLiveData keeps its value when only the
     * view is recreated, which onViewCreated relies on to skip reloading.
     */
    private val viewModel: PairedDevicesViewModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate with DataBinding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trip_activity, container, false)

        // Observe LiveData from ViewModel
        LiveDataObserver.observe(this, viewModel.deviceLiveData) { handleAccountTypeSuccess(it) }
        // Every failure goes through onApiFailure, which first dismisses the progress dialog.
        observeFailure(this, viewModel.failureLiveData) { failure ->
            onApiFailure(failure)
        }

        // Setup views & pager
        setupViews()

        return binding.root
    }

    /**
     * The view argument is unused; dateSetListener always passes null. month arrives zero-based,
     * as DatePicker reports it.
     */
    private fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        hideAutoRefresh() // Hide refresh icon when date changes

        // Only year, month and day are replaced, so the time of day stays the current one; picking
        // 3 March at 14:05 yields 3 March 14:05.
        val chosenDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }


        // The analytics value is formatted with the same pattern as the header label.
        var params = HashMap<String, Any?>()
        params.put("selectedDate",
            DateTimeUtils.formatDateWithPattern(chosenDate.time, viewModel.dateFormatPattern))
        AnalyticsTracker.getInstance().logEventWithMap("TAP_BUTTON_DATE_SELECTION", params)

        setDateLabel(chosenDate)

        // Kept on the view model so updateFragmentsState later hands it to every page through
        // onStartDate.
        viewModel.date = chosenDate.time


        // Sends the date to every page, not only the visible one.
        updateFragmentsDate(chosenDate.time)
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Notify fragments that tab is visible
            findPageFragment(tab.position)?.onVisibilityChanged(true)

            // Clearing the flag means a later onResume will not call refreshAccount.
            val baseApp = activity?.application as BaseApplication
            baseApp.initialized = false

            updateTabActions()

            // Tab 1's current page is cast to TripHistoryFragment so it can be scrolled to the
            // top; feature discovery is scheduled only from this tab.
            if (binding.tabLayout.selectedTabPosition == 1) {
                val frag =
                    findPageFragment(binding.viewPager.currentItem) as TripHistoryFragment
                frag.scrollToTop()
                scheduleFeatureDiscovery()
                AnalyticsTracker.getInstance().trackPage("SCREEN_VEHICLE_TRIPS_HISTORY")
            } else if (binding.tabLayout.selectedTabPosition == 0) {
                AnalyticsTracker.getInstance().trackPage("SCREEN_TRIP_DASHBOARD")
            } else
                AnalyticsTracker.getInstance().trackPage("SCREEN_PLACES")


        }

        // Removes the header click listener so a tab that no longer offers the date picker cannot
        // open it, and stops the countdown.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Notify fragments that tab is not visible
            findPageFragment(tab.position)?.onVisibilityChanged(false)

            binding.setClickListener(null)
            hideAutoRefresh()

        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // No-op
        }
    }

    /**
     * Returns null when the adapter is not a HeaderPagerAdapter or the position is past its count;
     * with a count of 3, position 3 gives null.
     */
    private fun findPageFragment(position: Int): PlacesBaseFragment? {
        val adapter = binding.viewPager.adapter
        return if (adapter is HeaderPagerAdapter &&
            position < (binding.viewPager.adapter?.count ?: 0))
            adapter.getItem(position) as PlacesBaseFragment?
        else
            null
    }

    // --- Handlers for LiveData results ---

    private fun handleAccountTypeSuccess(isBusiness: Boolean?) {
        // The dialog is dismissed before the visibility check, so it also closes when the fragment
        // is hidden or the value is null.
        progressDialogHelper.dismissInfoDialog()
        if (!isVisible || isBusiness == null) return
        // Posted through a new main-looper handler, so the page and header refresh runs 100 ms
        // after the result arrives.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshTabState()
        }, 100L)
    }

    private fun refreshTabState() {
        updateFragmentsState()
        updateTabActions()
    }

    private fun setupAutoRefreshClick() {
        // The toolbar subtitle doubles as the countdown display and the auto-refresh toggle.
        getAutoRefreshView()?.setOnClickListener { v ->
            // Only handle click if icon is visible
            if (v.visibility == View.VISIBLE) {
                val context = context ?: return@setOnClickListener
                if (AppUtils.isNetworkAvailable(context)) {
                    // A missing key counts as enabled; a stored true flips to false and logs
                    // TURN_OFF, a stored false flips to true and logs TURN_ON.
                    val current = preferences.getBooleanOrDefault("AUTO_REFRESH_ENABLED", true)
                    val newState = !current
                    if (!current){
                        AnalyticsTracker.getInstance().logEvent("TURN_ON_AUTO_REFRESH_TRIP_ACTIVITY")
                    }
                    else
                        AnalyticsTracker.getInstance().logEvent("TURN_OFF_AUTO_REFRESH_TRIP_ACTIVITY")

                    preferences.putBoolean("AUTO_REFRESH_ENABLED", newState)
                    // The boolean from UiUtils.updateAutoRefreshLabel then decides whether the
                    // timer restarts or is cancelled.
                    updateAutoRefresh()
                } else {
                    showNetworkDialog()
                }
            }
        }
    }

    private fun onApiFailure(failure: Failure?) {
        progressDialogHelper.dismissInfoDialog()
        // HttpErrorFailure opens the account-update dialog; every other case, null included, goes
        // to ErrorDisplay, whose two retry paths both end in refreshAccount.
        when (failure) {
            is Failure.HttpErrorFailure -> {
                showAccountUpdateDialog(progressDialogHelper)
            }

            else -> {
                // Use ErrorDisplay to show error with retry on the binding.root
                ErrorDisplay.showError(
                    binding.root,
                    failure,
                    retryListener = { onRetryClick(it) },
                    retryAction = { onRetryAction() }
                )
            }
        }
    }

    private fun setupViews() {
        setupAutoRefreshClick()

        // The toolbar title is built from the asset's make, model, year and color, and is left
        // unchanged when there is no account or asset.
        val account = userAccountManager.getCurrentAccount()
        if (account != null && account.asset != null) {
            val asset: Asset = account.asset!!
            assetData.setAssetData(asset.make, asset.model, asset.year, asset.color)
            binding.toolbarInclude.titleText.text = assetData.getAssetData()
        }
        activity?.let {
            featureDiscoveryManager.activity = it
        }
        // Registers this fragment as the target of onTargetClicked and onTargetLongClicked.
        activity?.let {
            featureDiscoveryManager.activity = it
            featureDiscoveryManager.userActionsListener = this
        }

        setupViewPager()

    }

    fun showNetworkDialog() {
        progressDialogHelper.showErrorDialog(activity)
    }

    /**
     * Hook up the ViewPager and TabLayout.
     */
    private fun setupViewPager() {
        // The same listener object is removed again in onDestroy.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Create the adapter, passing in childFragmentManager
        val usageSubPages: Array<String>? =
            context?.resources?.getStringArray(R.array.usage_sub_page_array)

        // A null context falls back to an empty title array rather than failing.
        val adapter = HeaderPagerAdapter(childFragmentManager, usageSubPages ?: arrayOf(), this)
        // Set it on the child ViewPager
        binding.viewPager.adapter = adapter
        // Keeps pages up to three positions away from the current one retained.
        binding.viewPager.offscreenPageLimit = 3

        // Hook up to TabLayout
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Stops and hides the countdown when a device is present and tab 1 is not selected, or when
     * the value is false and tab 2 or later is selected; for example, false on tab 0, true on tab
     * 1, or a null value all fall through to the timer logic.
     */
    private fun updateAutoRefresh() {
        val hasAuto = UiUtils.updateAutoRefreshLabel(context, getAutoRefreshView())
        val hasDevice = viewModel.deviceLiveData.value == true

        if ((hasDevice && binding.tabLayout.selectedTabPosition != 1) ||
            (viewModel.deviceLiveData.value == false && binding.tabLayout.selectedTabPosition > 1)
        ) {
            stopAutoRefresh()
            return
        }
        if (hasAuto && getAutoRefreshView() != null) {
            getAutoRefreshView()?.visibility = View.VISIBLE
            // Cancelling before starting makes every restart count down from the full interval.
            autoRefreshTimer.cancel()
            autoRefreshTimer.start()
        } else {
            autoRefreshTimer.cancel()

        }
    }

    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
        if (getAutoRefreshView() != null) {
            getAutoRefreshView()?.visibility = View.GONE
        }
    }

    fun setDateLabel(calendar: Calendar) {
        val formatted = DateTimeUtils.formatDateWithPattern(
            calendar.time, viewModel.dateFormatPattern
        )
        binding.titleText.text = formatted
    }

    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, day: Int ->
            onDateSet(null, year, month, day)
        }

    /**
     * The Calendar is changed only after the dialog is built, so the picker opens on the date cal
     * held on entry; the caller's Calendar is left modified.
     */
    private fun showDatePickerDialog(listener: DatePickerDialog.OnDateSetListener, cal: Calendar) {
        context?.let { ctx ->
            val datePickerDialog = DatePickerDialog(
                ctx, R.style.DialogTheme, listener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DATE)
            )
            cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY))
            cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE))
            cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND))
            cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND))

            // Dates after now cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(Date().time)
            val monthBack = cal.get(Calendar.MONTH) - 6
            cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY))
            cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE))
            cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND))
            cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND))
            cal.set(Calendar.MONTH, monthBack)
            val minDateCalendar = Calendar.getInstance()
            // Subtract 6 months from the current month
            minDateCalendar.set(
                Calendar.MONTH,
                Calendar.getInstance().get(Calendar.MONTH) - 6
            )
            datePickerDialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis())
            datePickerDialog.setTitle(null)
            datePickerDialog.show()
        }
    }


    /**
     * Every page gets the loading flag, with a null value treated as false, and viewModel.date as
     * its start date; without a HeaderPagerAdapter nothing happens.
     */
    private fun updateFragmentsState() {
        val adapter = binding.viewPager.adapter
        if (adapter == null || adapter !is HeaderPagerAdapter) return
        val isBusiness = viewModel.deviceLiveData.value ?: false
        val count = adapter.count
        for (i in 0 until count) {
            val frag = adapter.getItem(i) as PlacesBaseFragment
            frag.onLoadingChanged(isBusiness)
            frag.onStartDate(viewModel.date)
        }
    }

    /**
     * A null device value takes tab 0's else branch, the same as true, because only an explicit
     * false shows the date label and wires the picker.
     */
    private fun updateTabActions() {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {

                if (viewModel.deviceLiveData.value == false) {
                    findPageFragment(binding.viewPager.currentItem)?.getSelectedDate()?.let { date ->
                        showStatus(
                            View.VISIBLE, viewModel.formatDate(date)
                        )
                        binding.setClickListener(View.OnClickListener { v -> onDateButtonClick(v) })
                    }
                } else {
                    showStatus(View.GONE, DateTimeUtils.formatLastWeekRange())
                    getAutoRefreshView()?.visibility = View.GONE
                }
            }

            1 -> {
                findPageFragment(binding.viewPager.currentItem)?.getSelectedDate()?.let { date ->
                    showStatus(View.VISIBLE, viewModel.formatDate(date))
                    binding.setClickListener(View.OnClickListener { v -> onDateClick(v) })
                }
            }

            2 -> showStatus(View.GONE, DateTimeUtils.formatLastWeekRange())
        }
    }

    /**
     * Runs for the interval plus one second and ticks each second; onTick shows whole seconds by
     * integer division, so 15400 ms displays 15.
     */
    private val autoRefreshTimer = object : CountDownTimer(
        (AppConfig.autoRefreshIntervalSeconds + 1) * 1000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            getAutoRefreshView()?.text = (millisUntilFinished / 1000).toString()
        }

        // Writes 0 and asks the current page to refreshAccount; the timer does not restart itself
        // here.
        override fun onFinish() {
            getAutoRefreshView()?.text = "0"
            findPageFragment(binding.viewPager.currentItem)?.refreshAccount()
        }
    }


    /**
     * Re-registers the listener on each call, then does nothing if a target is already set or the
     * manager reports step 4 disabled; otherwise it shows the target after one second.
     */
    private fun scheduleFeatureDiscovery() {
        featureDiscoveryManager.userActionsListener = this
        if (tapTargetView != null || !featureDiscoveryManager.isFeatureEnabled(4)) {
            return
        }
        // Small delay to ensure UI is ready
        handler.postDelayed({ showFeatureTarget() }, 1000L)
    }

    /**
     * Description and key are both taken from index 4 of their string arrays, matching the step
     * number passed to the manager.
     */
    private fun showFeatureTarget() {
        if (context?.resources == null) {
            return
        }
        // Create TapTargetView
        tapTargetView = featureDiscoveryManager.createTapTargetViewForStep(
            4,
            TapTarget.forView(
                binding.iconView,
                context?.resources?.getStringArray(R.array.feature_descriptions)?.get(4),
                context?.resources?.getStringArray(R.array.feature_key)?.get(4)
            )
        )
    }

    // --- UserActionsListener callbacks ---
    override fun onTargetClicked(step: Int) {
        // Clearing the view allows a later call to schedule another target, and the manager is
        // told to disable the clicked step.
        tapTargetView = null
        featureDiscoveryManager.setFeatureEnabled(step, false)
    }

    override fun onTargetLongClicked(step: Int) {
        tapTargetView = null
        featureDiscoveryManager.setFeatureEnabled(step, false)
    }

    override fun setupView() {}
    /**
     * Reports false unconditionally.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun showMessage(message: String?) {
    }

    /**
     * Re-evaluates whether the countdown should run.
     */
    override fun onRefresh() {
        updateAutoRefresh()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        AnalyticsTracker.getInstance().logEvent("SCREEN_ACTIVITY")

    }

    /**
     * Cancels the view model's request and detaches the tab listener before the base class tears
     * down.
     */
    override fun onDestroy() {
        viewModel.cancelRequest()
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        progressDialogHelper.dismissInfoDialog()
        super.onDestroy()
    }

    /**
     * Hide the auto-refresh seconds indicator if visible.
     */
    private fun hideAutoRefresh() {
        autoRefreshTimer.cancel()
        getAutoRefreshView()?.visibility = View.GONE
    }

    /**
     * When shown again, reloads the account, the toolbar title and the paired devices without a
     * progress dialog; the countdown is hidden on every change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            userAccount = userAccountManager.getCurrentAccount()
            val account = userAccountManager.getCurrentAccount()
            if (account != null && account.asset != null) {
                val asset: Asset = account.asset!!
                assetData.setAssetData(asset.make, asset.model, asset.year, asset.color)
                binding.toolbarInclude.titleText.text = assetData.getAssetData()
            }
            viewModel.loadPairedDevices()
        }
        hideAutoRefresh()
    }

    override fun onPause() {
        hideAutoRefresh()
        super.onPause()
    }

    /**
     * Reloads only when the application flag is set, then clears it; a tab selection also clears
     * it.
     */
    override fun onResume() {
        super.onResume()
        val baseApp = activity?.application as BaseApplication
        if (baseApp.initialized) {
            refreshAccount()
        }
        baseApp.initialized = false
    }

    override fun onStop() {
        progressDialogHelper.dismissInfoDialog()
        super.onStop()
    }

    /**
     * Unlike updateFragmentsState, this sets only the end date.
     */
    private fun updateFragmentsDate(date: Date) {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is HeaderPagerAdapter) {
            val count = adapter.count
            for (i in 0 until count) {
                val frag = adapter.getItem(i) as PlacesBaseFragment
                frag.onEndDate(date)
            }
        }
    }


    /**
     * Always disables the binding's enabled flag, then sets the header text and the icon
     * visibility.
     */
    private fun showStatus(visibility: Int, title: String) {
        binding.setEnabledFlag(false)
        binding.titleText.text = title
        binding.iconView.setVisibility(visibility)
    }

    /**
     * The progress dialog stays up until the deviceLiveData observer or onApiFailure dismisses it.
     */
    override fun refreshAccount() {
        SnackbarManager.dismiss()
        progressDialogHelper.showTextDialog(activity, getString(R.string.updating_account))
        viewModel.loadPairedDevices()
    }

    /**
     * The toolbar subtitle serves as both the countdown text and the toggle target.
     */
    fun getAutoRefreshView(): AppCompatTextView? {
        return binding.toolbarInclude.subtitleText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skips the initial load when the view model already holds a result, such as after the
        // view is recreated.
        if (viewModel.deviceLiveData.value != null) return

        progressDialogHelper.showTextDialog(requireActivity(), getString(R.string.updating_account))
        viewModel.loadPairedDevices()
    }

    private fun onRetryClick(v: View) {
        refreshAccount()
    }

    private fun onRetryAction() {
        refreshAccount()
    }

    private fun onDateClick(v: View) {
        showDatePicker()
    }

    private fun onDateButtonClick(v: View) {
        showDatePicker()
    }

    /**
     * Opens only when the current page reports a selected date; otherwise the click does nothing.
     */
    private fun showDatePicker() {

        val cal = Calendar.getInstance()
        findPageFragment(binding.viewPager.currentItem)?.getSelectedDate()?.let { date ->
            cal.setTime(date)
            showDatePickerDialog(dateSetListener, cal)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): VehicleTripsFragment {
            return VehicleTripsFragment()
        }
    }
}
