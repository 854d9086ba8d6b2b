/*
 * A base fragment for alert screens that wires account and asset changes, preference flags and
 * view-model loading into abstract hooks that subclasses implement. A local broadcast receiver is
 * registered while the fragment is started or shown, and unregistered when it stops or is hidden.
 * loadAlerts asks the view model to fetch alerts for the current account's asset.
 * onGeofencesLoaded filters the geofences, saves them to the account's preferences and calls
 * reloadAlerts. onResultReceived clears loading state and shows an account dialog or a retry
 * snackbar, depending on the failure.
 */
package alert.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import extensions.ErrorDisplay
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.AlertsCollection
import com.android.consumerapp.model.GeofencesCollection
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.alerts.AlertsHiltFragmentBase
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.model.Geofence
import speedsettings.AlertsViewModel
import speedsettings.type
import app.util.NotificationHelper

abstract class BaseAlertFragment : AlertsHiltFragmentBase() {

  var adapter: AlertsAdapter? = null

  var layoutManager: LinearLayoutManager? = null
  /**
   * Reset to 0 on each fresh load. showEmptyIfNoAlerts shows the empty view only when this is 0.
   */
  var currentPage: Int = 0
  var visibleCount: Int = 0

  /**
   * Cached from the "settings_updated_for_alert" preference in onResume; onGeofencesLoaded uses it
   * to decide whether to clear that preference.
   */
  private var settingsUpdated: Boolean = false

  var isLoading: Boolean = false
  var isNeedsRefresh: Boolean = true

  /** Set to reload even when the screen was made with CALL_API_ON_INIT false. */
  var forceCall: Boolean = false

  /**
   * Read here only by showEmptyIfNoAlerts to detect an empty list.
   */
  val alertItems: ArrayList<Alert> = ArrayList()
  private var geofences: List<Geofence>? = ArrayList()

  val progressDialog: DialogHelper = DialogHelper()

  protected val alertReceiver: BroadcastReceiver =
      object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          // The account is refreshed on every broadcast, even while the fragment is not visible.
          userAccount = userAccountManager.currentAccount
          if (isVisible) {
            val assetId = intent.extras?.getString("asset_id")
            if (assetId != null) {
              // A broadcast naming an asset triggers onAssetUpdated only when that asset's account
              // is the current account.
              val assetAccount = userAccountManager.getAccountByAsset(assetId)
              if (assetAccount == userAccountManager.getCurrentAccount()) {
                onAssetUpdated()
              }
            } else {
              val account: UserAccount? =
                  intent.extras?.let {
                    // API 33 and later use the typed getParcelable. Older versions cast with as?,
                    // so a value of another type becomes null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                      it.getParcelable("USER_ACCOUNT", UserAccount::class.java)
                    } else {
                      @Suppress("DEPRECATION")
                      it.getParcelable<Parcelable>("USER_ACCOUNT") as? UserAccount
                    }
                  }
              // Also called with null when the intent has no extras.
              onAccountUpdated(account)
            }
          }
        }
      }

  abstract fun clearErrorState()

  abstract fun reloadAlerts()

  abstract fun onAccountUpdated(userAccount: UserAccount?)

  abstract fun onAssetUpdated()

  abstract fun getEmptyView(): View

  override fun refreshAccount() {}

  abstract fun getSnackbarAnchor(): View?

  override fun setupView() {}

  override fun isReady(): Boolean {
    return false
  }

  override fun onRestoreState(bundle: Bundle?) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    if (hidden) {
      context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(alertReceiver) }
    } else {
      // Showing the fragment again registers the receiver, resets paging and points the view model
      // at the current asset. No fetch is started here.
      context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(alertReceiver, createIntentFilter()) }
      // Reset current page and asset
      currentPage = 0
      val assetId = userAccountManager.currentAccount?.asset?.id
      viewModel.setAssetId(assetId)
    }
    super.onHiddenChanged(hidden)
  }

  override fun onResume() {
    super.onResume()
    if (!hiddenState) {
      // Clear stored alert count
      preferences.putString("alert_push_notification_count", "")
      // check if any settings is updated
      settingsUpdated =
          preferences.getBooleanOrDefault("settings_updated_for_alert", false)
      // Reloads when nothing has been fetched yet, or when the settings flag is set and the
      // fragment is not hidden.
      if (viewModel.alertsLiveData.value == null || (settingsUpdated && !isHidden)) {
        currentPage = 0
        loadAlerts()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    clearNotifications()
    // Registration here matches the unregister in onStop, so broadcasts arrive only between the
    // two.
    context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(alertReceiver, createIntentFilter()) }
  }

  override fun onStop() {
    context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(alertReceiver) }
    super.onStop()
  }

  /** Reloads on asset and account changes run when forced, or unless made with CALL_API_ON_INIT false. */
  fun shouldCallApi(): Boolean = forceCall || arguments?.getBoolean("CALL_API_ON_INIT", true) ?: true

  fun clearNotifications() {
    NotificationHelper.clearAlerts(context)
  }

  fun loadAlerts() {
    userAccount = userAccountManager.currentAccount
    val assetId = userAccount?.asset?.id
    // With no current asset id, nothing is fetched and no dialog appears.
    if (!assetId.isNullOrEmpty()) {
      viewModel.setAssetId(userAccount?.asset?.id)
      // Skipped when the fragment has no activity or its activity is finishing, so requireActivity
      // cannot throw here.
      if (activity != null && !requireActivity().isFinishing) {
        if (this is AlertHistoryFragment) {
          progressDialog.showTextDialog(requireActivity(), getString(R.string.getting_history))
        }
        isNeedsRefresh = true
        viewModel.fetchAlerts()
      }
    }
  }

  fun updateLastReadTime(alertsCollection: AlertsCollection?) {
    // Stores the timestamp of the collection's first entry as the last read time, then saves the
    // account. Nothing happens for a null or empty collection, or when there is no account or
    // preferences.
    if (alertsCollection != null && alertsCollection.content.size > 0) {
      val activeAccount = userAccountManager.getCurrentAccount()
      if (activeAccount != null) {
        val userPreferences = activeAccount.preferences
        if (userPreferences != null) {
          userPreferences.lastReadNotificationTime =
              alertsCollection.content[0].timestamp.time
          userAccountManager.updateAccount(activeAccount)
        }
      }
    }
  }

  override fun showMessage(msg: String?) {}

  fun createIntentFilter(): IntentFilter {
    val intentFilter = IntentFilter()
    intentFilter.addAction("intent_new_alert")
    intentFilter.addAction("intent_settings_changed")
    intentFilter.addAction("intent_refresh_alert")
    intentFilter.addAction("INTENT_ACCOUNT_SWITCHED")
    return intentFilter
  }

  private fun removeDismissedGeofences() {
    // Nothing is filtered once the cache has expired
    if (System.currentTimeMillis() > DataCache.SessionCache.INSTANCE.timestamp) {
      return
    }
    val list: MutableList<Geofence> = ArrayList()
    geofences?.forEach {
      // Keep only geofences that are not in the cache
      if (!DataCache.SessionCache.INSTANCE.items.contains(it.id)) {
        list.add(it)
      }
    }
    geofences = list
  }

  private fun filterSupportedGeofences(list: List<Geofence>): List<Geofence> {
    val allowed: MutableList<Geofence> = ArrayList()
    list.forEach {
      if (it.isSupported()) {
        allowed.add(it)
      }
    }
    return allowed
  }

  /**
   * Order matters: unsupported geofences are dropped first, then dismissed ones. The result is
   * saved to the account before reloadAlerts runs.
   */
  protected fun onGeofencesLoaded(response: GeofencesCollection?) {
    isLoading = false
    if (response == null) {
      return
    }
    if (settingsUpdated) {
      // Clearing the flag stops the next onResume from reloading again for the same settings
      // change.
      preferences.putBoolean("settings_updated_for_alert", false)
    }
    if (activity != null && !requireActivity().isFinishing) {
      if (this is AlertHistoryFragment) {
        progressDialog.showTextDialog(requireActivity(), getString(R.string.getting_history))
      }
    }

    geofences = filterSupportedGeofences(response.content)
    removeDismissedGeofences()

    val activeAccount = userAccountManager.getCurrentAccount()
    if (activeAccount != null) {
      val preferences = activeAccount.preferences
      // A null list is saved as empty.
      preferences?.setGeofence(geofences ?: emptyList())
      userAccountManager.updateAccount(activeAccount)
    }

    isNeedsRefresh = true

    reloadAlerts()
  }

  /**
   * Called when a request ends; it stops loading and clears the dialog, error state and snackbar
   * before showing the new outcome.
   */
  fun onResultReceived(failure: Failure?) {
    isLoading = false
    progressDialog.dismissInfoDialog()
    clearErrorState()
    SnackbarManager.dismiss()
    showEmptyIfNoAlerts()
    // HTTP failures open the account dialog. Every other failure, including null, goes to
    // ErrorDisplay, whose retry action runs handleStatus.
    if (failure is Failure.HttpErrorFailure) {
      showAccountUpdateDialog(progressDialog)
    } else {
      ErrorDisplay.showError(
          getSnackbarAnchor(),
          failure,
          View.OnClickListener { handleStatus(failure) },
          { handleStatus(failure) },
      )
    }
  }

  private fun handleStatus(failure: Failure?) {
    // Type 1 retries the full load and type 2 calls reloadAlerts. Any other type, or null, does
    // nothing.
    if (failure != null && failure.type == 1) {
      loadAlerts()
    } else if (failure != null && failure.type == 2) {
      reloadAlerts()
    }
  }

  private fun showEmptyIfNoAlerts() {
    if (currentPage == 0 && alertItems.size == 0) {
      getEmptyView().visibility = View.VISIBLE
    }
  }

  /**
   * Scoped to this fragment and created on first access.
   */
  val viewModel: AlertsViewModel by viewModels()
}
