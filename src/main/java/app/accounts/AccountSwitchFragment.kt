/*
 * Builds account tabs from the list that AccountViewModel loads, shows a VehicleCardFragment for
 * the flagged account, and streams the user's position to that card. A tab tap goes to
 * AccountViewModel.selectAccount, whose LiveData update comes back through onAccountSwitch, which
 * clears the BelnoRo cookies, updates the parent UserTypeFragment and broadcasts the switch
 * locally. The FusedLocationManager is created in onActivityCreated, connected on resume (unless
 * hidden) or on a USER_LOCATION_REFRESH broadcast, paused in onPause and disconnected in onStop.
 * Tabs are rebuilt on resume, on becoming unhidden and on refreshAccount.
 */
package app.accounts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.R
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.belnoro.BelnoRoSessionManager
import app.config.AppConfig
import app.account.UserTypeFragment
import extensions.LiveDataObserver
import com.google.android.gms.location.LocationListener
import app.trip.TripEventStore
import app.ui.binding.TabContainerBinding
import app.util.AccountStyles
import app.util.FusedLocationManager
import app.util.FusedLocationManager.LocationCallbacks
import app.map.BaseFragment
import com.android.consumerapp.model.user.UserAccount
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout

/**
 * Shows one tab per account, plus a trailing add tab while below AppConfig.maxAccountCount, and a
 * VehicleCardFragment for the selected account. It forwards each location fix to that card.
 */
class AccountSwitchFragment : BaseFragment(), View.OnClickListener, LocationListener, LocationCallbacks {
    /**
     * The card now in content_frame; showAccountFragment releases its map before swapping it out.
     */
    private var accountFragment: VehicleCardFragment? = null
    private var tabLayout: TabLayout? = null
    private var frameContainer: android.widget.FrameLayout? = null

    lateinit var sessionManager: TripEventStore
    lateinit var binding: TabContainerBinding
    private val accountViewModel: AccountViewModel by viewModels()

    private var locationTracker: FusedLocationManager? = null
    /**
     * The last fix, which a new card gets as lastPosition so it has a position before the next
     * update.
     */
    private var userLatLng: LatLng? = null
    /**
     * Mirrors the list the tabs were built from, so a tab position indexes it; the add tab's
     * position equals its size, where getOrNull gives null.
     */
    var accounts: MutableList<UserAccount?> = mutableListOf()
        private set
    /**
     * Stays -1 when no account is flagged selected; the tab listener ignores a selection at this
     * index.
     */
    var selectedIndex: Int = -1
    private var initialized = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Create the location manager for this fragment
        locationTracker = FusedLocationManager(this)
        locationTracker!!.callbacks = this
        locationTracker!!.buildClient()

        // The view model's list stays empty until reloadAccounts runs, so this may build only the
        // add tab; onResume reloads and rebuilds.
        updateTabs(accountViewModel.accounts)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment:
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_multi_vehicle_account, container, false)
        tabLayout = binding.tabLayout
        frameContainer = binding.contentFrame

        // Fires each time selectAccount posts an account, and only while this view is alive.
        LiveDataObserver.observe(viewLifecycleOwner, accountViewModel.accountLiveData) { account:UserAccount? -> onAccountSwitch(account) }
        // Paired with unregisterAccountReceiver in onDestroyView.
        registerAccountReceiver()
        return binding.root
    }

    private fun onAccountSwitch(account: UserAccount?) {
        if (account != null) {
            // The BelnoRo session is cleared before the title and broadcast go out, so anything
            // reacting to them does not see the previous account's session.
            BelnoRoSessionManager.clearCookies()
            notifyParentTitle(AccountStyles.describeAccount(account, binding.root.context))
            broadcastAccountSwitch(account)
        }
    }

    override fun refreshAccount() {
        accountViewModel.reloadAccounts()
        updateTabs(accountViewModel.accounts)
    }

    override fun onPause() {
        super.onPause()

        // Remove the location listener while paused
        if (locationTracker != null) {
            locationTracker!!.removeLocationUpdates()
        }
    }

    override fun onResume() {
        super.onResume()
        accountViewModel.reloadAccounts()
        updateTabs(accountViewModel.accounts)
        // Tracking restarts only while the fragment is not hidden.
        if (hiddenState.not()) ensureTracking()
    }

    override fun onStop() {
        super.onStop()

        // Disconnect the client
        if (locationTracker != null) {
            locationTracker!!.disconnect()
        }
    }

    override fun onPermissionDenied() {
        if (locationTracker != null) {
            locationTracker!!.showPermissionDialog()
        }
    }

    override fun onLocationEnabled() {
        initialized = true
    }

    override fun onResolutionRequired() {
        initialized = true
    }

    override fun onLocationChanged(location: Location) {
        userLatLng = LatLng(location.latitude, location.longitude)
        // Every fix replaces the stored position first, so a card created later still gets the
        // newest one.
        accountFragment?.setUserPosition(userLatLng!!);
    }

    fun stopTracking() {
        if (locationTracker != null && locationTracker!!.isConnected()) {
            locationTracker!!.removeLocationUpdates()
        }
    }

    override fun onClick(v: View?) {
    }

    private fun notifyParentTitle(title: String) {
        val parent = parentFragment
        // The title and parent refresh are skipped unless this fragment is shown, attached and
        // nested in a UserTypeFragment.
        if (isVisible && activity != null && parent is UserTypeFragment) {
            parent.showMessage(title)
            parent.setupView()
            parent.refreshAccount()
        }
    }

    private fun createRefreshFilter(): IntentFilter = IntentFilter().apply { addAction("USER_LOCATION_REFRESH") }

    private val accountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "USER_LOCATION_REFRESH" -> {
                    ensureTracking()
                    // Connects first if needed, then asks for fresh updates.
                    locationTracker?.requestLocationUpdates()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterAccountReceiver()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshAccount()
    }

    private fun updateTabs(sortedAccounts: List<UserAccount>?) {
        // A null list leaves the current tabs as they are.
        if (sortedAccounts == null) return
        rebuildTabs(sortedAccounts)
    }

    private fun registerAccountReceiver() {
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(accountReceiver, createRefreshFilter()) }
    }

    private fun unregisterAccountReceiver() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(accountReceiver) }
    }

    private fun broadcastAccountSwitch(account: UserAccount?) {
        context?.let {
            val intent = Intent("INTENT_ACCOUNT_SWITCHED")
            intent.putExtra("USER_ACCOUNT", account)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    private fun rebuildTabs(sortedAccounts: List<UserAccount>) {
        tabLayout?.removeAllTabs()
        // Detached while tabs are added and selected, so the rebuild does not call selectAccount;
        // re-attached below.
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        accounts.clear()
        accounts.addAll(sortedAccounts)

        accountFragment?.releaseMap()
        // Needs onCreateView to have set tabLayout; its first child is the strip that holds the
        // tab views.
        val linearLayout = tabLayout?.getChildAt(0) as LinearLayout
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#979797"))
        // A 2×2 grey drawable, shown only between tabs because of SHOW_DIVIDER_MIDDLE.
        drawable.setSize(2, 2)
        linearLayout.setDividerDrawable(drawable)

        sortedAccounts.forEachIndexed { index, _ ->
            tabLayout?.newTab()?.let { tabLayout?.addTab(it) }
            tabLayout?.getTabAt(index)?.setIcon(AccountStyles.getTertiaryIconFor(index, sortedAccounts))
        }

        // While below the limit, add a trailing tab with a plus icon
        if (sortedAccounts.size < AppConfig.maxAccountCount) {
            tabLayout?.newTab()?.let { tabLayout?.addTab(it) }
            tabLayout?.getTabAt(sortedAccounts.size)?.setIcon(R.drawable.plus_account_selected)
        }

        // The first account flagged selected wins; with none, no card is shown and this code
        // selects no tab.
        selectedIndex = sortedAccounts.indexOfFirst { it.isSelected }
        if (selectedIndex != -1) {
            showAccountFragment(sortedAccounts.getOrNull(selectedIndex), selectedIndex)
            tabLayout?.getTabAt(selectedIndex)?.select()
        }
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)
        // Nothing here makes the tabs visible again, so once hidden they stay hidden across
        // rebuilds.
        if (userAccount?.isUbi == true || AppConfig.maxAccountCount == 1) {
            tabLayout?.visibility = View.GONE
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        @Synchronized
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tapping the add tab gives position accounts.size: selectAccount ignores it and
            // showAccountFragment gets a null account.
            if (tab != null && selectedIndex != tab.position) {
                selectedIndex = tab.position
                accountViewModel.selectAccount(tab.position)
                showAccountFragment(accounts.getOrNull(tab.position), tab.position)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    private fun showAccountFragment(selectedAccount: UserAccount?, iconIndex: Int) {
        accountFragment?.releaseMap()
        accountFragment = null
        // When newInstance gives null, no transaction runs.
        accountFragment = VehicleCardFragment.newInstance(selectedAccount, iconIndex)?.also {
            it.lastPosition = userLatLng
        }
        accountFragment?.let {
            fragmentManager?.beginTransaction()?.replace(R.id.content_frame, it)?.commit()
        }
    }

    private fun ensureTracking() {
        if (locationTracker != null && !locationTracker!!.isConnected()) {
            locationTracker!!.connect()
        }
    }

    companion object {

        fun newInstance(callApiOnInit: Boolean): AccountSwitchFragment {
            val accountSwitchFragment = AccountSwitchFragment()

            // Set arguments
            val args = Bundle()
            // Kept in the arguments bundle, so the flag survives the fragment being recreated.
            args.putBoolean("CALL_API_ON_INIT", callApiOnInit)
            accountSwitchFragment.arguments = args

            return accountSwitchFragment
        }
    }
}
