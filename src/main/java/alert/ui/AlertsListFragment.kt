/*
 * Shows a short recent-alerts list on the home screen, sized by AppConfig.recentAlertCount and
 * without paging. onAssetUpdated starts loads only when the network is connected and
 * shouldCallApi() allows. Results come through the viewModel observer into
 * handleApiSuccessForAlerts, which replaces or extends alertItems. showList then switches between
 * the list and the empty layout. onAccountUpdated reloads only for the stored account when it
 * differs from lastAccount. onStart clears notifications and broadcasts the stored account
 * locally.
 */
package alert.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.AlertsCollection
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.alerts.AlertsInjectedDialogBase
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import app.config.AppConfig
import app.ui.binding.HomeBaseBinding
import extensions.observeFailure
import extensions.observe
import app.util.AppUtils2
import app.util.DividerDecoration

class AlertsListFragment : AlertsInjectedDialogBase(), View.OnClickListener {

    /**
     * The last account that triggered a reload; starts as a fresh UserAccount rather than null.
     */
    private var lastAccount: UserAccount? = UserAccount()

    lateinit var binding: HomeBaseBinding

    override fun getEmptyView(): View {
        return binding.emptyLayout
    }

    override fun getSnackbarAnchor(): View {
        return binding.root
    }

    override fun clearErrorState() {}

    override fun onAssetUpdated() {
        // Unlike the history screen, alertItems isn't cleared here; the page-0 branch of
        // handleApiSuccessForAlerts replaces it when the response arrives.
        if (AppUtils2.isNetworkConnected(context) && shouldCallApi()) {
            currentPage = 0
            loadAlerts()
        }
    }

    override fun onAccountUpdated(account: UserAccount?) {

        if (account != null) {
            viewModel.setAssetId(account.asset?.id ?: "")
            val newAccount = userAccountManager.loadAccount()
            // Reloads only when the given account matches the stored one and is new. Repeated
            // updates for the same account don't refetch, while a null account always goes through
            // onAssetUpdated.
            if (account == newAccount) {
                if (lastAccount != newAccount) {
                    onAssetUpdated()
                    lastAccount = newAccount
                }
            }
        } else {
            onAssetUpdated()
        }
    }

    override fun refreshAccount() {
        super.refreshAccount()
        // forceCall is set before onAssetUpdated so that the shouldCallApi() check there sees it.
        forceCall = true
        onAssetUpdated()
    }

    override fun reloadAlerts() {
        // No progress dialog here; when offline, isLoading and the list stay as they were.
        if (AppUtils2.isNetworkConnected(context)) {
            viewModel.reset()
            isLoading = true
            viewModel.fetchAlerts(currentPage, visibleCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPage = 0
        visibleCount = AppConfig.recentAlertCount
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<HomeBaseBinding>(layoutInflater, R.layout.fragment_alerts_in_home, viewGroup, false)
        binding.setClickListener(this)
        observe(this, viewModel.getGeofences()) { geofencesLoaded ->
            this.onGeofencesLoaded(geofencesLoaded)
        }
        observe(this, viewModel.getAlerts()) { collection ->
            this.handleApiSuccessForAlerts(collection)
        }
        observeFailure(this, viewModel.getFailure()) { event ->
            this.onResultReceived(event)
        }
        setupList()
        return binding.root
    }

    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        if (!z) {
            onAssetUpdated()
        }
    }

    private fun setupList() {
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
    }

    /**
     * currentPage isn't advanced here, so at 0 each response replaces the list. A null collection
     * only clears isLoading.
     */
    private fun handleApiSuccessForAlerts(alertsCollection: AlertsCollection?) {
        isLoading = false
        if (alertsCollection != null) {
            if (currentPage == 0) {
                alertItems.clear()
                alertItems.addAll(alertsCollection.content)
            } else {
                alertItems.addAll(alertsCollection.content)
            }
            showList(alertItems)
        }
    }

    override fun onStart() {
        super.onStart()
        clearNotifications()
        val context = context
        if (context != null) {
            // The broadcast goes out only when the stored account has an asset id and carries that
            // account under USER_ACCOUNT.
            if (userAccountManager.loadAccount()?.asset?.id != null) {
                val intent = Intent("INTENT_ACCOUNT_SWITCHED")
                intent.putExtra("USER_ACCOUNT", userAccountManager.loadAccount())
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    override fun onClick(view: View?) {
        val state_pressed = view?.id
        if (state_pressed != null) {
            when (state_pressed) {
                R.id.configureAlerts -> {
                    AnalyticsTracker.getInstance().logEvent("TAP_MANAGE_ALERTS_HOME")
                    startActivity(Intent(context, AlertsSettingActivity::class.java))
                }
            }
        }
    }

    private fun showList(alertsModels: List<Alert>) {
        if (alertsModels.isNotEmpty()) {
            if (adapter == null) {
                // Asset descriptors are filled only when the adapter is first created; later
                // updates reuse the existing assetData.
                val account = userAccountManager.loadAccount()
                account?.asset?.let {
                    assetData.setAssetData(it.make, it.model, it.year, it.color)
                }

                adapter = AlertsAdapter(alertsModels, context, assetData, false, null, true, preferences)

                // The divider is added once with the adapter, so later results don't stack
                // decorations.
                binding.recyclerView.addItemDecoration(DividerDecoration(context?.let { ContextCompat.getDrawable(it, R.drawable.line_divider) }, 75))
                binding.recyclerView.adapter = adapter
            } else {
                adapter?.updateAlerts(alertsModels, assetData)
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE

        } else {
            binding.recyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Same factory pattern as the history screen; the flag is kept in the arguments bundle
         * under CALL_API_ON_INIT.
         */
        fun newInstance(callApiOnInit: Boolean): AlertsListFragment {
            val fragment = AlertsListFragment()
            val bundle = Bundle()
            bundle.putBoolean("CALL_API_ON_INIT", callApiOnInit)
            fragment.arguments = bundle
            return fragment
        }
    }
}
