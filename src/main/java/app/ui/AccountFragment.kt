/*
 * Builds the account screen: a toolbar with logout and back actions, a subtitle for the current
 * asset, a list driven by AccountAdapter, a biometric switch, a theme row and a privacy-policy
 * footer. The asset subtitle and biometric settings are rebuilt in onCreateView, in onResume and
 * when the fragment is shown again through onHiddenChanged, each time from
 * userAccountManager.currentAccount through assetData. onStart turns a pending alert-history
 * intent action into a launch of FragmentWrapperActivity. Instances are made with newInstance,
 * which puts two booleans into the arguments bundle.
 */
package app.ui

import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.dialog.DialogHelper
import app.remoteconfig.RemoteConfigManager
import app.ui.binding.AbstractHomeBinding
import app.util.AppUtils
import app.util.AppUtils2
import app.util.DeviceUtils
import com.callador.goldstar.FragmentWrapperActivity
import com.callador.goldstar.R
import com.callador.goldstar.account.AccountAdapter
import com.callador.goldstar.account.view.HiltBaseFragment
import com.callador.goldstar.account.view.ThemeActivity
import com.callador.goldstar.geofence.view.GeofenceActivity
import com.callador.goldstar.home.view.HomeActivity
import javax.inject.Inject

class AccountFragment : HiltBaseFragment(), AccountAdapter.AccountListener {

  /**
   * Assigned in onCreateView. Every helper that touches views, such as showAssetText,
   * refreshSettings, updateThemeRow and setupView, must run after that, or reading this lateinit
   * property throws.
   */
  lateinit var binding: AbstractHomeBinding

  private val dialogBuilder = DialogHelper()

  /**
   * Used only by the logout dialog, which unsubscribes alert topics before logging out.
   */
  @field:Inject lateinit var firebaseUtils: RemoteConfigManager

  /**
   * Read again on each updateThemeRow call, so the label matches the stored preference after
   * ThemeActivity returns and onResume runs. For example, a stored MODE_NIGHT_YES gives the
   * theme_dark string.
   */
  private val themeLabel: String
    get() {
      // If no theme is stored, the value from DeviceUtils.defaultNightMode() is used. Any value
      // other than the three modes is shown as the light label.
      val theme = preferences.getIntOrDefault("themePrefs", DeviceUtils.defaultNightMode())
      return when (theme) {
        AppCompatDelegate.MODE_NIGHT_NO -> resources.getString(R.string.theme_light)
        AppCompatDelegate.MODE_NIGHT_YES -> resources.getString(R.string.theme_dark)
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> resources.getString(R.string.theme_system)
        else -> resources.getString(R.string.theme_light)
      }
    }

  override fun refreshAccount() {}
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {

    // The view is inflated with attachToRoot false. The fragment manager attaches the returned
    // root itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false)
    binding.toolbarInclude.toolbar.inflateMenu(R.menu.menu_account)
    // Called only after inflate, because refreshSettings writes to binding.
    refreshSettings()
    val userAccount = userAccountManager.currentAccount
    // assetData is updated only when both the account and its asset exist. Otherwise the previous
    // asset text stays and is shown.
    if (userAccount != null) {
      if (userAccount.asset != null) {
        assetData.setAssetData(userAccount.asset!!.make,
            userAccount.asset!!.model, userAccount.asset!!.year, userAccount.asset!!.color)
      }
    }
    // The subtitle is hidden when assetData returns null or an empty string.
    showAssetText(assetData.getAssetData())

    // The listener returns true for every item, so clicks on ids other than these two are also
    // consumed.
    binding.toolbarInclude.toolbar.setOnMenuItemClickListener { item ->
      when (item.itemId) {

        R.id.menu_item_logout -> {showLogoutDialog()}
        R.id.back_button -> {
          // Back is forwarded only when the host is HomeActivity. Under any other host the click
          // does nothing.
          activity?.let { (it as? HomeActivity)?.handleBack() }
        }
      }
      true
    }

    binding.toolbarInclude.titleText.text = getString(R.string.account_username)
    if (this.isEnabled()) {
      binding.toolbarInclude.navIcon.visibility = View.VISIBLE
    } else {
      binding.toolbarInclude.navIcon.visibility = View.GONE
    }
    binding.itemList.layoutManager = LinearLayoutManager(activity)
    // The fragment passes itself as the AccountAdapter.AccountListener, so adapter callbacks come
    // back to the overrides below.
    binding.itemList.adapter = AccountAdapter(
        context,
        this,
        parentFragmentManager,
        preferences,
        this.isUserType())

    // The footer opens the privacy policy URL from AppConfig.
    binding.footerText.setOnClickListener {
      AppUtils.openUrl(requireContext(), AppConfig.privacyPolicyUrl)
    }
    return binding.root
  }

  /**
   * Show and hide transactions do not trigger onResume, so the asset and settings refresh is
   * repeated here when the fragment becomes visible. The theme row is not refreshed on this path.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    if (!hidden) {

      AnalyticsTracker.getInstance().trackPage("SCREEN_ACCOUNT")
      val userAccount = userAccountManager.currentAccount
      if ( userAccount != null) {
        if (userAccount.asset != null) {
          assetData.setAssetData(
            userAccount.asset!!.make,
            userAccount.asset!!.model, userAccount.asset!!.year,
            userAccount.asset!!.color
        )
        }
      }

      showAssetText(assetData.getAssetData())

      refreshSettings()
    }
    super.onHiddenChanged(hidden)
  }

  override fun onResume() {
    super.onResume()
    val userAccount = userAccountManager.currentAccount
    if ( userAccount != null) {
      if (userAccount.asset != null) {
        assetData.setAssetData(
          userAccount.asset!!.make,
          userAccount.asset!!.model, userAccount.asset!!.year,
          userAccount.asset!!.color
        )
      }
    }

    showAssetText(assetData.getAssetData())

    refreshSettings()
    updateThemeRow()
  }

  /**
   * The page is tracked on every start. The alert redirect applies only when isUserType() is true.
   */
  override fun onStart() {
    super.onStart()
    AnalyticsTracker.getInstance().trackPage("SCREEN_ACCOUNT")
    if (isUserType()) {
      val activity = activity
      val action = activity?.intent?.action
      if ("nspire.pushnotification.action.SHOW_ALERT_HISTORY" == action) {
        // The action is cleared on the activity's intent because that intent outlives this call.
        // Otherwise every later onStart would open the alerts screen again.
        this.activity?.intent?.action = null
        val intent = Intent(
            context,
            FragmentWrapperActivity::class.java
        )
        intent.putExtra("fragment_wrapper_extra", "ALERTS")
        // SINGLE_TOP with CLEAR_TOP reuses an existing FragmentWrapperActivity in the task and
        // removes the activities above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context?.startActivity(intent)
      }
    }
  }

  private fun showAssetText(asset: String?){
    // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle.
    if (!TextUtils.isEmpty(asset)) {
      binding.subtitleText.visibility = View.VISIBLE
      binding.subtitleText.text = asset
    } else {

      binding.subtitleText.visibility = View.GONE
    }
  }

  private fun updateThemeRow() {
    // The method returns early when not logged in and the biometric-session flag is set. The theme
    // row then keeps whatever visibility and text it already had.
    if (!preferences.getBooleanOrDefault("is_logged_in", false) &&
        preferences.getBooleanOrDefault("is_biometric_session", false)) {
      return
    }
    if (AppConfig.isDarkThemeEnabled) {

      binding.rootLayout.visibility = View.VISIBLE
      binding.dividerBottom.visibility = View.VISIBLE
      binding.actionOneText.text = themeLabel
      // The click listener is replaced on each call, so repeated resumes do not stack handlers.
      binding.rootLayout.setOnClickListener {
        val intent = Intent(
          context,
          ThemeActivity::class.java
        )
        activity?.startActivity(intent)
      }
    } else {
      binding.rootLayout.visibility = View.GONE
      binding.dividerBottom.visibility = View.GONE
    }
  }

  private fun showLogoutDialog() {
    dialogBuilder.showDualButtonDialog(context, 0, R.string.do_you_want_to_permanently_sign_out, R.string.sign_out_with_logo, R.string.cancel
    ) { _: DialogInterface, which: Int ->
      if (which == DialogInterface.BUTTON_POSITIVE) {
        val context = context
        // The context is null if the fragment was detached before the tap. In that case nothing
        // happens, not even the topic unsubscribe.
        if (context != null) {
          firebaseUtils.unsubscribeAlertTopics(context)
          // Only the biometric branch clears userAccount and the manager's current account here.
          // The two branches pass 0 and 1 respectively to logoutAndRestart.
          if (AppUtils2.isBiometricAvailable(context) &&
              preferences.isBiometricAuthEnabled()) {
            AnalyticsTracker.getInstance().logEvent("LOGOUT_SESSION_SUCCESS")
            userAccount = null
            userAccountManager.setCurrentAccount(null)
            AppUtils2.logoutAndRestart(context, 0)
          } else {
            AnalyticsTracker.getInstance().logEvent("LOGOUT_CLEAN_SUCCESS")
            AppUtils2.logoutAndRestart(context, 1)
          }
        }
      }
    }
  }

  private fun refreshSettings() {
    val context = context
    if (context != null) {
      // A null current account makes the `== true` test false, so the biometric section is hidden
      // unless the device supports biometrics and the account is primary.
      binding.contentLayout.visibility = if (AppUtils2.isBiometricAvailable(context) &&
          userAccountManager.currentAccount?.isPrimaryAccount == true) View.VISIBLE else View.GONE
    }
    // The switch state is reloaded from preferences on each refresh. The listener is then
    // replaced, and it saves every toggle to preferences and logs one event.
    binding.enableSwitch.isChecked = preferences.isBiometricAuthEnabled()
    binding.enableSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
      preferences.setBiometricAuthEnabled(isChecked)
      if (isChecked) {
        AnalyticsTracker.getInstance().logEvent("SETTING_SCREEN_BIOMETRIC_ENABLED")
      } else {
        AnalyticsTracker.getInstance().logEvent("SETTING_SCREEN_BIOMETRIC_DISABLED")
      }
    }
  }

  override fun showMessage(message: String?) {

  }

  override fun setupView() {
    // Adapter position 2 is redrawn only for isUbi accounts with more than two items. For example,
    // an itemCount of 3 notifies position 2, while an itemCount of 2 does nothing, which avoids an
    // out-of-range position.
    if (userAccount != null && userAccount!!.isUbi) {
      if ((binding.itemList.adapter?.itemCount ?: 0) > 2) {
        binding.itemList.adapter?.notifyItemChanged(2)
      }
    }
  }

  override fun openAccounts() {
    val activity = activity
    // Multi-account is opened only when the host is HomeActivity.
    if (activity is HomeActivity) {
      activity.openMultiAccount()
    }
  }

  override fun openGeofences() {
    startActivity(Intent(requireContext(), GeofenceActivity::class.java))
  }

  override fun isReady(): Boolean {
    return false
  }

  override fun onRestoreState(savedInstanceState: Bundle?) {
  }

    companion object Factory {

        /**
         * isUserType is stored under "USER_TYPE" and isBackEnabled under "CALL_API_ON_INIT".
         */
        fun newInstance(isUserType: Boolean, isBackEnabled: Boolean): AccountFragment {
            val fragment =  AccountFragment()
            val bundle = Bundle()
            bundle.putBoolean("USER_TYPE", isUserType)
            bundle.putBoolean("CALL_API_ON_INIT", isBackEnabled)
            fragment.arguments = bundle

            return fragment
        }
    }
}
