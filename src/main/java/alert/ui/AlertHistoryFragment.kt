/*
 * Shows a paged alert history for the current account's asset and loads each page through the
 * shared viewModel. Responses arrive through the viewModel.getAlerts() observer set up in
 * onCreateView. handleApiSuccessForAlerts merges each one into alertItems, sets currentPage to the
 * number of items loaded, and decides whether more remain (isNeedsRefresh). Pull-to-refresh,
 * account changes and becoming visible reset paging to 0. An idle scroll that shows the last row
 * calls reloadAlerts for the next batch. The fragment also schedules a feature discovery highlight
 * on the settings menu item and asks the rating prompt helper to check once per showing.
 */
package alert.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.AlertsCollection
import com.android.consumerapp.model.user.UserAccount
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.callador.goldstar.R
import com.callador.goldstar.alerts.AlertsInjectedFragmentBase
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.home.view.HomeActivity
import app.config.AppConfig
import app.ui.binding.AbstractRefreshBinding
import app.discovery.FeatureDiscoveryHelper
import extensions.observeFailure
import extensions.observe
import app.util.AppRatingPrompt
import app.util.DividerDecoration
import javax.inject.Inject

class AlertHistoryFragment : AlertsInjectedFragmentBase(), View.OnClickListener, FeatureDiscoveryHelper.UserActionsListener, AlertsAdapter.HeaderChecker {
    lateinit var binding: AbstractRefreshBinding
    @Inject
    lateinit var featureDiscoveryManager: FeatureDiscoveryHelper
    @Inject
    lateinit var appRater: AppRatingPrompt

    /**
     * Runs the delayed feature discovery callback on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set while a discovery target exists, so checkFeatureDiscoveryPrompt won't schedule another;
     * both target callbacks set it back to null.
     */
    private var discoveryTarget: TapTargetView? = null
    /**
     * Stays true until the first non-empty list is shown with a context; onHiddenChanged sets it
     * back to true, so the rating check runs once per showing.
     */
    private var firstLoad = true
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { onRefreshAlerts() }
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Paging fires only when no request is in flight and the last response reported
                // fewer items loaded than its total.
                if (!isLoading && isNeedsRefresh) {
                    // Load the next page once the last item is visible
                    val manager: LinearLayoutManager? = layoutManager
                    val lastVisible = manager?.findLastVisibleItemPosition()
                    // Last adapter index (19 for 20 items), or -1 without an adapter; a null
                    // layout manager gives a null lastVisible, which never matches, so nothing
                    // loads.
                    val lastPosition = binding.itemList.adapter?.let { it.itemCount - 1 } ?: -1
                    if (lastVisible == lastPosition) {
                        // currentPage already equals the loaded item count here, so this requests
                        // from where the list ends.
                        reloadAlerts()
                    }
                }
            }
        }
    }

    override fun getEmptyView(): View {
        return binding.cardView
    }

    override fun getSnackbarAnchor(): View {
        return binding.root
    }

    override fun clearErrorState() {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Clears the list and restarts from page 0, but only when shouldCallApi() allows it.
     */
    override fun onAssetUpdated() {
        if (shouldCallApi()) {
            currentPage = 0
            alertItems.clear()
            adapter?.notifyDataSetChanged()
            isNeedsRefresh = true
            loadAlerts()
        }
    }

    /**
     * The adapter asks this; the header shows only while more items remain to be fetched.
     */
    override fun shouldShowHeader(): Boolean {
        return isNeedsRefresh
    }

    override fun onAccountUpdated(account: UserAccount?) {
        if (account != null) {
            // A missing asset id becomes an empty string.
            viewModel.setAssetId(account.asset?.id ?: "")
            currentPage = 0
            viewModel.reset()
            alertItems.clear()
            adapter?.notifyDataSetChanged()
            loadAlerts()
        }
    }

    /**
     * Empty input shows the empty card instead of the list. Otherwise the asset descriptors are
     * refreshed and the adapter is created on the first result or updated after that.
     */
    private fun showAlerts(alertsModels: List<Alert>) {
        if (alertsModels.isNotEmpty()) {
            val account = userAccountManager.loadAccount()
            account?.asset?.let {
                assetData.setAssetData(it.make, it.model, it.year, it.color)
            }
            if (adapter == null) {
                adapter = AlertsAdapter(alertsModels, context, assetData, true, this, true, preferences)
                // The divider is added only when the adapter is created, so repeated results don't
                // stack decorations.
                binding.itemList.addItemDecoration(DividerDecoration(context?.let { ContextCompat.getDrawable(it, R.drawable.line_divider) }, 83))
                binding.itemList.adapter = adapter
            } else {
                adapter?.updateAlerts(alertsModels, assetData)
            }
            // Combines the asset description with the configured number of history days.
            binding.titleText.text = "${assetData.getAssetData()}- ${context?.getString(R.string.showing_history, AppConfig.alertHistoryDays)}"
            binding.itemList.visibility = View.VISIBLE
            binding.cardView.visibility = View.GONE
            if (firstLoad) {
                context?.let {
                    appRater.shouldPromptFor("alerts_visited", it)
                    firstLoad = false
                }
            }
        } else {
            binding.itemList.visibility = View.GONE
            binding.cardView.visibility = View.VISIBLE
        }
    }

    private fun setupHomeButton() {
        if (isEnabled()) {
            binding.toolbarInclude.navIcon.visibility = View.VISIBLE
            binding.toolbarInclude.navIcon.setOnClickListener(this)
        }
    }

    /**
     * requireActivity() throws when the fragment is detached. isLoading stays true until
     * handleApiSuccessForAlerts clears it.
     */
    override fun reloadAlerts() {
        viewModel.reset()
        val activity = requireActivity()
        if (activity != null && !activity.isFinishing()) {
            progressDialog
                .showTextDialog(activity, getString(R.string.history_wait_message))
            isLoading = true
            viewModel.fetchAlerts(currentPage, visibleCount)
        }
    }

    /**
     * Worked trace with total 45 and 20 per response: 0 loads 20, 20 loads 40, then 40 loads 45.
     * At 45 the count equals the total, so isNeedsRefresh turns false and paging stops.
     */
    private fun handleApiSuccessForAlerts(alertsCollection: AlertsCollection?) {
        isLoading = false
        progressDialog.dismissInfoDialog()
        // A null collection still clears isLoading and the dialog, but leaves the refresh spinner
        // and the list untouched.
        if (alertsCollection != null) {
            binding.refreshLayout.isRefreshing = false
            if (currentPage == 0) {
                // Only the first page resets the asset's cache entry and updates the last-read
                // time.
                DataCache.INSTANCE.resetValue(userAccountManager.loadAccount()?.asset?.id)
                alertItems.clear()
                adapter?.notifyDataSetChanged()
                alertItems.addAll(alertsCollection.content)
                updateLastReadTime(alertsCollection)
            } else if (alertItems.size < alertsCollection.total) {
                alertItems.addAll(alertsCollection.content)
            }
            currentPage = alertItems.size
            // If alertItems ever exceeds the total, neither branch runs and isNeedsRefresh keeps
            // its previous value.
            if (alertItems.size == alertsCollection.total) {
                isNeedsRefresh = false
            } else if (alertItems.size < alertsCollection.total) {
                isNeedsRefresh = true
            }
            showAlerts(alertItems)
        }
    }

    private fun setupViews() {
        val activity = activity
        if (activity != null) {
            featureDiscoveryManager.activity = activity
            featureDiscoveryManager.userActionsListener = this
        }
        // Unlike onAccountUpdated, a missing asset id is passed on as null here.
        viewModel.setAssetId(userAccountManager.getCurrentAccount()?.asset?.id)
        setupRecyclerView()
        setupHomeButton()
        binding.toolbarInclude.toolbar.inflateMenu(R.menu.alert_settings_menu)
        binding.toolbarInclude.toolbar.setOnMenuItemClickListener { menuItem -> handleMenuItem(menuItem) }
    }

    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.alertSettings) {
            val intent = Intent(requireActivity(), AlertsSettingActivity::class.java)
            // Started from the host activity with request code 10, so the result goes to the
            // activity's onActivityResult, not this fragment's.
            requireActivity().startActivityForResult(intent, 10)
        }
        // Every menu item is reported as handled, including ones that aren't alertSettings.
        return true
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.setHasFixedSize(true)
        binding.itemList.addOnScrollListener(scrollListener)
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        binding.toolbarInclude.titleText.text = getString(R.string.alert_history)
    }

    /**
     * Full reset so the response takes the page-0 branch and replaces the list.
     */
    private fun onRefreshAlerts() {
        currentPage = 0
        isNeedsRefresh = true
        alertItems.clear()
        adapter?.notifyDataSetChanged()
        reloadAlerts()
    }

    private fun checkFeatureDiscoveryPrompt() {
        // Null when there is no activity or intent; the check "== false" then fails and nothing is
        // scheduled.
        val isTriggered = activity?.intent?.getBooleanExtra("alert_history_triggered_from_feature_discovery", false)
        // Step 3 is the alert settings discovery step used in showFeatureDiscoveryTarget.
        if (discoveryTarget == null && featureDiscoveryManager.isFeatureEnabled(3) && isTriggered == false) {
            // Give the toolbar menu time to be laid out before showing the target
            handler.postDelayed({ showFeatureDiscoveryTarget() }, 1000)
        }
    }

    private fun showFeatureDiscoveryTarget() {
        if (activity != null && activity?.isFinishing != true) {
            discoveryTarget = featureDiscoveryManager.createTapTargetViewForStep(
                3,
                TapTarget.forToolbarMenuItem(
                    binding.toolbarInclude.toolbar,
                    R.id.alertSettings,
                    resources.getStringArray(R.array.feature_tap_target_titles_OG)[3],
                    resources.getStringArray(R.array.feature_tap_target_descriptions)[3]
                )
            )
        }
    }

    companion object {
        /**
         * The flag rides in the arguments bundle, which the framework keeps across fragment
         * recreation.
         */
        fun newInstance(callApiOnInit: Boolean): AlertHistoryFragment {
            val fragment = AlertHistoryFragment()
            val bundle = Bundle()
            bundle.putBoolean("CALL_API_ON_INIT", callApiOnInit)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPage = 0
        // The page size for every fetch comes from AppConfig.
        visibleCount = AppConfig.eventsPageLimit
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate<AbstractRefreshBinding>(layoutInflater, R.layout.fragment_alerts, viewGroup, false)
        binding.setClickHandler(this)
        // Observers are bound to this fragment before setupViews, so a response can't arrive
        // without a handler.
        observe(this, viewModel.getGeofences()) { geofencesLoaded ->
            this.onGeofencesLoaded(geofencesLoaded)
        }
        observe(this, viewModel.getAlerts()) { collection ->
            this.handleApiSuccessForAlerts(collection)
        }
        observeFailure(this, viewModel.getFailure()) { event ->
            this.onResultReceived(event)
        }
        setupViews()
        // A recreated view has a new RecyclerView, so the adapter is dropped and showAlerts builds
        // and attaches a fresh one.
        adapter = null
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.emptyAview -> startActivity(Intent(context, AlertsSettingActivity::class.java))
            // Back navigation works only when enabled and hosted by HomeActivity; other hosts
            // ignore the tap.
            R.id.home -> if (isEnabled() && activity != null && activity is HomeActivity) {
                (activity as HomeActivity).handleBack()
            }
            else -> return
        }
    }

    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        // On becoming visible, the rating check is re-armed and the list reloads from page 0.
        if (!z) {
            firstLoad = true
            onAssetUpdated()
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_ALERTS")
        checkFeatureDiscoveryPrompt()
    }

    override fun onTargetClicked(i: Int) {
        discoveryTarget = null
        featureDiscoveryManager.setFeatureEnabled(i, false)
    }

    /**
     * A long click also dismisses and disables the step, and then opens alert settings if still
     * attached.
     */
    override fun onTargetLongClicked(i: Int) {
        discoveryTarget = null
        featureDiscoveryManager.setFeatureEnabled(i, false)
        if (isAdded && activity != null) {
            startActivity(Intent(context, AlertsSettingActivity::class.java))
        }
    }
}
