/*
 * Builds the home dashboard from four child fragments, loads the current dealer through a view
 * model shared with the host activity, and shows or hides a banner driven by AppConfig and a
 * stored user preference. onCreate subscribes the result handlers. onViewCreated and onResume
 * start the dealer and banner loads, whose results come back through those handlers. Dealer
 * results update the stored account, analytics properties and the visibility of the fragment_two
 * container. An account-switch broadcast, listened to only between onStart and onStop, triggers
 * another dealer load. Visibility updates need the binding, so they do nothing before onCreateView
 * has inflated it.
 */
package com.callador.goldstar.home.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.dialog.DialogHelper
import app.ui.binding.ContentPagerBinding
import app.util.ErrorMapper
import app.ralratec.RalraTecFragment
import app.belnoro.ui.BelnoRoFragment
import alert.ui.AlertsListFragment
import analytics.AnalyticsTracker
import extensions.LiveDataObserver
import com.android.consumerapp.model.Preference
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.MyDealer
import app.accounts.AccountSwitchFragment as MultiVehicleAccountFragment
import com.callador.goldstar.R
import javax.inject.Inject
import galrivo.GalriVoViewModel

class HomeDashboardFragment : HomeFragmentBase() {

    /**
     * Scoped to the host activity, so other fragments of that activity see the same LiveData
     * results.
     */
    private val viewModel by activityViewModels<GalriVoViewModel>()
    @Inject
    lateinit var networkUtil: ErrorMapper
    /**
     * Kept so showMessage can dismiss the previous snackbar before showing a new one.
     */
    private var snackbar2: Snackbar? = null

    private var stateHolder = DialogHelper()
    private var binding: ContentPagerBinding? = null
    /**
     * Read from the arguments in onCreate and passed to the account and alert child fragments in
     * onCreateView.
     */
    private var callAPI = false

    private val accountSwitchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadMyDealer()
        }
    }

    /**
     * Hiding a parent fragment does not call onHiddenChanged on its children, so the state is
     * forwarded by hand, but only to the fragment_one and fragment_four panes.
     */
    private fun setChildFragmentsHidden(hidden: Boolean) {
        val fm = childFragmentManager
        val vc = fm.findFragmentById(R.id.fragment_one)
        val alert = fm.findFragmentById(R.id.fragment_four)
        vc?.onHiddenChanged(hidden)
        alert?.onHiddenChanged(hidden)
    }

    private fun createAccountSwitchFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("INTENT_ACCOUNT_SWITCHED")
        return filter
    }

    /**
     * Completes the per-user branch of refreshBannerState: a null preference or a false value
     * hides the banner.
     */
    private fun handlePreferenceApiSuccess(preference: Preference?) {
        if (preference != null && preference.value) {
            this.showBanner()
        } else {
            this.hideBanner()
        }
    }

    private fun handlePreferenceApiFailure(failure: Failure?) {
        this.hideBanner()
    }

    private fun hideBanner() {
        this.binding?.let {
            val view = it.rootLayout
            view?.visibility = View.GONE
        }
    }

    /**
     * Each value is written as both a user property and a super property; callers pass empty
     * strings when no dealer is known.
     */
    private fun storeDealerInfo(dealershipName: String, dealershipId: String) {
        val tracker = AnalyticsTracker.getInstance()
        tracker.setUserProperty("dealer_name", dealershipName)
        tracker.setSuperProperty("dealer_name", dealershipName)
        tracker.setUserProperty("dealer_id", dealershipId)
        tracker.setSuperProperty("dealer_id", dealershipId)
    }

    /**
     * Uses the class name as both the tag and the back-stack name, so every call adds a back-stack
     * entry. commitAllowingStateLoss lets the commit run even after state has been saved.
     */
    private fun addChildFragment(fragment: Fragment, containerId: Int) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            .replace(containerId, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /**
     * The checks run in a fixed order: an empty message hides the banner, the global flag shows
     * it, and the per-user flag needs a non-empty key before the asynchronous preference load
     * runs. Any other case hides it. For example, with message "X", showAppBanner false,
     * showUserAppBanner true and an empty bannerKey, the banner is hidden.
     */
    private fun refreshBannerState() {
        val bannerMessage = AppConfig.bannerMessage
        if (bannerMessage.isEmpty()) {
            hideBanner()
            return
        }

        if (AppConfig.showAppBanner) {
            showBanner()
        } else if(AppConfig.showUserAppBanner) {
            val preferenceKey = AppConfig.bannerKey
            if(preferenceKey.isEmpty()){
                hideBanner()
            } else {
                viewModel.loadPreference(AppConfig.bannerKey)
            }
        } else {
            hideBanner()
        }
    }

    /**
     * Does nothing when the host is not a HomeActivity.
     */
    override fun setupView() {
        (activity as? HomeActivity)?.let {
            it.refreshBadges()
        }
    }

    private fun showBanner() {
        binding?.let {
            it.titleText?.text = AppConfig.bannerMessage
            it.rootLayout?.visibility = View.VISIBLE
        }
    }

    override fun isReady(): Boolean {
        return false
    }

    /**
     * The event and the dealer properties are logged before the isAdded check, so they are
     * recorded even for a detached fragment. A null dealer records an empty name and id and
     * changes nothing else. The dealer is written to the account only while the fragment is
     * resumed.
     */
    fun onDealerLoaded(dealer: MyDealer?) {
        AnalyticsTracker.getInstance().logEvent("GET_MY_DEALER_SUCCESS")
        storeDealerInfo(dealer?.dealershipName ?: "", dealer?.dealershipId ?: "")
        if (!isAdded) {
            return
        }
        if (dealer != null) {
            if (!isResumed) {
                return
            }
            val account = userAccountManager.getCurrentAccount()
            if (account != null) {
                account.myDealer = dealer
                userAccountManager.updateAccount(account)
            }
            updateBelnoRoVisibility()
        }
    }

    /**
     * On failure, BelnoRo and GalriVo flags are reported false and the dealer is replaced by an
     * all-null MyDealer. It is saved only for accounts with a uniqueIdentifier.
     */
    fun onDealerLoadFailed(failure: Failure?) {
        // Nothing, including analytics, is recorded while the fragment is not added. The analytics
        // steps run before the isResumed check, so they happen even when the account is left
        // unchanged.
        if (!isAdded) {
            return
        }
        if (failure != null) {
            val map: MutableMap<String, String> = HashMap()
            map["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
            AnalyticsTracker.getInstance().logEvent("GET_MY_DEALER_FAILURE")
        }
        AnalyticsTracker.getInstance().setUserProperty("isBelnoRoEnabled", "false")
        AnalyticsTracker.getInstance().setUserProperty("isGalriVoEnabled", "false")
        storeDealerInfo("", "")
        if (!isResumed) {
            return
        }
        val account = userAccountManager.getCurrentAccount()
        if (account != null) {
            // The replacement dealer has galriVoEnabled null and belnoRoEnabled false.
            account.myDealer =
                MyDealer(galriVoEnabled = null, belnoRoEnabled = false)
            if (account.uniqueIdentifier != null) {
                userAccountManager.updateAccount(account)
            }
        }
        // Hides the BelnoRo container to match the cleared dealer.
        binding?.apply {
            fragmentTwo?.visibility = View.GONE
        }
    }

    /**
     * Reads the dealer from the stored account, not from the LiveData. This lets onCreateView show
     * the last saved dealer before a new load finishes. When no dealer is stored, neither the view
     * nor the analytics change.
     */
    private fun updateBelnoRoVisibility() {
        if(this.binding == null) {
            return
        }
        val account = userAccountManager.getCurrentAccount()
        val myDealer = account?.myDealer
        myDealer?.let {
            if(it.isBelnoRoSupported) {
                AnalyticsTracker.getInstance().setUserProperty("isBelnoRoEnabled", "true")
                binding?.fragmentTwo?.visibility = View.VISIBLE
            } else {
                AnalyticsTracker.getInstance().setUserProperty("isBelnoRoEnabled", "false")
                binding?.fragmentTwo?.visibility = View.GONE
            }
            if(it.isGalriVoSupported) {
                AnalyticsTracker.getInstance().setUserProperty("isGalriVoEnabled", "true")
            } else {
                AnalyticsTracker.getInstance().setUserProperty("isGalriVoEnabled", "false")
            }
        }
    }


    /**
     * Does nothing when the message is null or the view has not been inflated.
     */
    override fun showMessage(message: String?) {
        val view = binding?.coordinatorLayout
        if (view != null) {
            if (message != null) {
                snackbar2?.dismiss()
                snackbar2 = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                snackbar2?.apply {
                    val sbView = this.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_peel))
                    show()
                }
            }
        }
    }

    fun refreshMultiVehicleFragment() {
        val fm = childFragmentManager
        val multiVehicleFragment = fm.findFragmentById(R.id.fragment_one) as MultiVehicleAccountFragment
        multiVehicleFragment.stopTracking()
    }

    /**
     * Only the banner is refreshed here. Dealer reloads come from onViewCreated, onResume and the
     * account-switch receiver.
     */
    override fun refreshAccount() {
        refreshBannerState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Falls back to false when the fragment has no arguments.
        callAPI = bundle?.getBoolean("CALL_API_ON_INIT") ?: false

        // Registered in onCreate with the fragment as owner, so each instance subscribes once
        // rather than once per view.
        LiveDataObserver.observe(this, viewModel.preferenceResult, this::handlePreferenceApiSuccess)
        LiveDataObserver.observe(this, viewModel.preferenceFailure, this::handlePreferenceApiFailure)
        LiveDataObserver.observe(this, viewModel.myDealer, this::onDealerLoaded)
        LiveDataObserver.observe(this, viewModel.myDealerFailure, this::onDealerLoadFailed)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_non_ubi, container, false)
        addChildFragment(MultiVehicleAccountFragment.newInstance(callAPI), R.id.fragment_one)
        addChildFragment(RalraTecFragment.create(), R.id.fragment_three)
        addChildFragment(BelnoRoFragment.create(), R.id.fragment_two)
        addChildFragment(AlertsListFragment.newInstance(callAPI), R.id.fragment_four)
        // Runs after binding is inflated so the early return in updateBelnoRoVisibility is not hit.
        updateBelnoRoVisibility()
        return binding?.root
    }

    /**
     * The page is tracked again each time the fragment is shown, and the children are told before
     * super runs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            AnalyticsTracker.getInstance().trackPage("SCREEN_HOME_DASHBOARD")
        }
        setChildFragmentsHidden(hidden)
        super.onHiddenChanged(hidden)
    }

    /**
     * On first display both onViewCreated and onResume run, so the dealer load and the banner
     * refresh each happen twice.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadMyDealer()
        refreshBannerState()
    }

    override fun onStart() {
        super.onStart()
        // Registration is skipped when context is null, while onStop assumes a context through
        // requireContext.
        AnalyticsTracker.getInstance().trackPage("SCREEN_HOME_DASHBOARD")
        context?.let {
            val manager = LocalBroadcastManager.getInstance(it)
            manager.registerReceiver(accountSwitchReceiver, createAccountSwitchFilter())
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so account switches are ignored while the
        // fragment is stopped.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(accountSwitchReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadMyDealer()
        refreshBannerState()
    }

    companion object {

        /**
         * The flag is stored under CALL_API_ON_INIT and read back in onCreate. Arguments survive
         * fragment recreation, so the value is kept after a restore.
         */
        fun newInstance(callAPI: Boolean): HomeDashboardFragment {
            val f = HomeDashboardFragment()
            val bundle = Bundle()
            bundle.putBoolean("CALL_API_ON_INIT", callAPI)
            f.arguments = bundle
            return f
        }
    }
}
