/*
 * The home screen is a bottom-navigation host. An intent or a tap selects a menu id, and
 * onNavigationItemSelected turns that id back into a tab index for showTab. showTab creates each
 * tab fragment on first use under the tag "tab_<index>" and only hides or shows it afterwards. The
 * selected index lives in selectedTab, which both the alerts badge and back handling read. The
 * shared GalriVoViewModel supplies the unread alerts count and receives the user's location.
 */
package com.callador.goldstar.home.view

import alert.ui.AlertHistoryFragment
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dashboard.VehicleTripsFragment
import app.galrivo.estimate.ServiceTabsFragment
import app.ui.AccountFragment
import app.ui.binding.HomeNavBinding
import com.callador.goldstar.R
import com.callador.goldstar.account.view.MultiAccountActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import extensions.observe
import galrivo.GalriVoViewModel

/**
 * The home screen that sign-in, sign-up, the splash and notifications open: a bottom bar of tabs
 * (dashboard, vehicle activity, service, alerts, account), each a fragment shown or hidden in
 * place, so a tab keeps its state and hears onHiddenChanged.
 */
class HomeActivity : HomeActivityBase(), BottomNavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: HomeNavBinding
    private val viewModel: GalriVoViewModel by viewModels()
    /**
     * Only showTab changes this value. Badge visibility and back handling both read it.
     */
    private var selectedTab = TAB_DASHBOARD

    /**
     * The callback is created enabled, so every system back press goes through handleBack.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_new)
        applyInsertsIfRequired(binding.coordinator)
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // The listener has to be set before openTab, because openTab works only by setting
        // selectedItemId, which runs this listener. Without it no tab fragment would be created.
        binding.bottomNav.setOnNavigationItemSelectedListener(this)
        // responseCode is shown as the unread count. A null value counts as 0, which hides the
        // badge.
        observe(this, viewModel.responseCode) { showAlertsBadge(it ?: 0) }
        openTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Calling setIntent makes later reads of intent return this new intent instead of the one
        // the activity started with.
        setIntent(intent)
        openTab(intent)
    }

    /**
     * A home notification ("action_open_map") names the tab in "extra_default_home_screen"
     * (3 = alerts); without it the dashboard with the vehicle map opens.
     */
    private fun openTab(intent: Intent?) {
        // A null intent or a missing extra opens the dashboard. Other values are clamped to 0..4,
        // so 7 opens the account tab and -1 opens the dashboard.
        val tab = intent?.getIntExtra("extra_default_home_screen", TAB_DASHBOARD) ?: TAB_DASHBOARD
        binding.bottomNav.selectedItemId = TAB_IDS[tab.coerceIn(TAB_DASHBOARD, TAB_ACCOUNT)]
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // indexOf gives -1 for an id that is not in TAB_IDS. In that case showTab hides every tab,
        // adds none, and sets selectedTab to -1.
        showTab(TAB_IDS.indexOf(item.itemId))
        return true
    }

    private fun showTab(index: Int) {
        // A single transaction hides every other tab and adds or shows the chosen one. Fragments
        // that FragmentManager restores after recreation are found by their tag, so they are
        // reused rather than added twice.
        val transaction = supportFragmentManager.beginTransaction()
        TAB_IDS.indices.forEach { i ->
            val fragment = supportFragmentManager.findFragmentByTag("tab_$i")
            if (i != index) {
                fragment?.let { transaction.hide(it) }
            } else if (fragment == null) {
                transaction.add(R.id.homeNavContainer, createTab(i), "tab_$i")
            } else {
                transaction.show(fragment)
            }
        }
        // commit() runs the transaction asynchronously, later on the main thread.
        transaction.commit()
        selectedTab = index
        // Opening the alerts tab counts them as seen.
        if (index == TAB_ALERTS) {
            viewModel.resetAlertsUnreadCount()
            binding.bottomNav.removeBadge(TAB_IDS[TAB_ALERTS])
        }
    }

    /**
     * The else branch builds the account tab for index 4 and for any other index.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        TAB_DASHBOARD -> HomeDashboardFragment.newInstance(true)
        TAB_ACTIVITY -> VehicleTripsFragment.newInstance()
        TAB_SERVICE -> ServiceTabsFragment.createInstance()
        TAB_ALERTS -> AlertHistoryFragment.newInstance(true)
        else -> AccountFragment.newInstance(false, false)
    }

    private fun showAlertsBadge(count: Int) {
        val badge = binding.bottomNav.getOrCreateBadge(TAB_IDS[TAB_ALERTS])
        badge.number = count
        // With 5 unread alerts on the dashboard, the badge shows 5. On the alerts tab it stays
        // hidden, though its number is still updated.
        badge.isVisible = count > 0 && selectedTab != TAB_ALERTS
    }

    /** Reloads the unread alerts count shown on the alerts tab. */
    fun refreshBadges() {
        viewModel.loadAlertsUnreadCount()
    }

    /** Back on another tab returns to the dashboard; back on the dashboard leaves. */
    fun handleBack() {
        // Selecting the dashboard id goes through the listener and showTab(0), so selectedTab is
        // updated as well.
        if (selectedTab != TAB_DASHBOARD) {
            binding.bottomNav.selectedItemId = TAB_IDS[TAB_DASHBOARD]
        } else {
            finish()
        }
    }

    fun openMultiAccount() {
        // The result comes back in onActivityResult under REQUEST_ACCOUNTS (200).
        startActivityForResult(Intent(this, MultiAccountActivity::class.java), REQUEST_ACCOUNTS)
    }

    /** The position the shop finder found, for the estimate pages that share the view model. */
    fun onLocationUpdated(location: LatLng) {
        // Writes to the activity-scoped GalriVoViewModel, which every fragment of this activity
        // that uses activityViewModels() shares.
        viewModel.setLocation(location)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A switch made in the accounts list is announced to the tabs as the account switcher does.
        if (requestCode == REQUEST_ACCOUNTS && data?.getBooleanExtra("INTENT_ACCOUNT_SWITCHED", false) == true) {
            // Receivers match on the action string and the "USER_ACCOUNT" extra. The current
            // account is read from the session manager once the switch is done.
            val switched = Intent("INTENT_ACCOUNT_SWITCHED")
            switched.putExtra("USER_ACCOUNT", userAccountManager.getCurrentAccount())
            LocalBroadcastManager.getInstance(this).sendBroadcast(switched)
            refreshBadges()
        }
    }

    companion object {
        private const val TAB_DASHBOARD = 0
        private const val TAB_ACTIVITY = 1
        private const val TAB_SERVICE = 2
        private const val TAB_ALERTS = 3
        private const val TAB_ACCOUNT = 4
        private const val REQUEST_ACCOUNTS = 200
        /**
         * Each array position is a tab number. TAB_* values, the intent extra, the "tab_<index>"
         * tags and createTab all depend on this order.
         */
        private val TAB_IDS = intArrayOf(R.id.nav_dashboard, R.id.nav_activity, R.id.nav_service, R.id.nav_alerts, R.id.nav_account)
    }
}
