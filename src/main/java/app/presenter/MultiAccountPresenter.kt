/*
 * Loads the asset list for a chosen account, stores the first asset on that account and publishes
 * it, and handles switching and removing accounts. fetchAssets sets selectedAccount as the
 * session's current account before running the use case, and both result handlers reset the
 * current account to null afterward. When the list is not empty, its first asset is also
 * subscribed to alerts through RemoteConfigManager. currentAccount is read once from the primary
 * account at construction.
 */
package app.presenter

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import analytics.AnalyticsTracker
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.data.repository.AssetListUseCase
import app.data.repository.UseCaseCallbacks
import app.remoteconfig.RemoteConfigManager
import app.result.Either
import app.trip.TripActivityLoader
import app.trip.TripEventStore
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetsCollection
import javax.inject.Inject

class MultiAccountPresenter @Inject constructor(
  private val assetCollectionUseCase: AssetListUseCase,
  private val userAccountManager: SessionManager,
  private val activityDataManager: TripEventStore,
  private val nSpireDataManager: TripActivityLoader
) : BaseViewModel() {

  var selectedAccount: UserAccount? = null
  /**
   * As a val this is read once at construction, so later changes to the primary account are not
   * seen here.
   */
  val currentAccount: UserAccount? = userAccountManager.getPrimaryAccount()
  val assetsLiveData: MutableLiveData<Asset?> = MutableLiveData()
  private var assetData: AssetData? = AssetData()

  /**
   * This copies the primary account's asset details into assetData; each field becomes null when
   * there is no primary account or asset.
   */
  init {
    assetData?.color = currentAccount?.asset?.color
    assetData?.make = currentAccount?.asset?.make
    assetData?.year = currentAccount?.asset?.year
    assetData?.model = currentAccount?.asset?.model
  }

  private fun handleResponse(assets: AssetsCollection) {
    if (assets.content.isNotEmpty()) {
      val firstAsset = assets.content[0]
      updateAccountAsset(firstAsset)
      RemoteConfigManager.subscribeAssetAlerts(firstAsset.id)
    }
    // The current account is cleared only after updateAccountAsset, which reads it to find the
    // account that receives the asset.
    userAccountManager.setCurrentAccount(null)
    // getOrNull posts null for an empty list, so observers are still notified when the account has
    // no assets.
    assetsLiveData.value = assets.content.getOrNull(0)
  }

  fun handleAssetFailure(failure: Failure) {
    userAccountManager.setCurrentAccount(null)
    handleError(failure)
  }

  private fun handleAssetRequest(result: Either<Failure, AssetsCollection>) {
    result.fold(::handleAssetFailure, ::handleResponse)
  }

  private fun updateAccountAsset(asset: Asset) {
    val currentAccount = userAccountManager.getCurrentAccount()
    currentAccount?.asset = asset

    if (currentAccount != null) {
      Log.d(
        "UpdateAccount",
        "Multi-Account Presenter User => ${currentAccount.identity?.user?.email}  Asset => ${asset.id}"
      )
      userAccountManager.updateAccount(currentAccount)
    }

  }


  fun cancelRequest() {
    assetCollectionUseCase.cancel()
  }

  fun fetchAssets() {
    userAccountManager.setCurrentAccount(selectedAccount)
    // A previous request is cancelled first, because both requests would report into the same
    // handlers and the same current account.
    assetCollectionUseCase.cancel()
    assetCollectionUseCase.runAndReport(::handleAssetRequest, UseCaseCallbacks.DefaultCallback())
  }

  fun switchAccount(userAccount: UserAccount) {
    activityDataManager.reset()
    nSpireDataManager.reset()
    userAccountManager.setAnalyticsUser(userAccount)
    // The primary account is marked selected only when the chosen account is itself the primary
    // one.
    currentAccount?.isSelected = userAccount.isPrimaryAccount
    AnalyticsTracker.getInstance().logEvent("TAP_SWITCH_ACCOUNT_ACCOUNTS_LIST")

  }

  fun removeAccount(context: Context, userAccount: UserAccount) {
    userAccountManager.removeAccount(userAccount)
    AnalyticsTracker.getInstance().logEvent("TAP_ON_REMOVE_ACCOUNT_ACCOUNTS_LIST")
    // Alerts are unsubscribed only when the removed account has an asset id.
    userAccount.asset?.id?.let {
      RemoteConfigManager.unsubscribeAssetAlertsIfPresent(context,
        it
      )
    }
  }
}
