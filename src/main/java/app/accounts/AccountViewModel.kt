/*
 * Keeps the account list from SessionManager and switches between accounts. selectAccount resets
 * the session cache and trip store, flags the chosen account, logs the tap and posts the account
 * to accountLiveData, which AccountSwitchFragment observes.
 */
package app.accounts

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.config.AppConfig
import app.account.SessionManager
import app.trip.TripEventStore
import app.util.SessionCache
import com.android.consumerapp.model.user.UserAccount
import javax.inject.Inject

open class AccountViewModel @Inject constructor(
    private val userAccountManager: SessionManager,
    private val manager: TripEventStore,
) : BaseViewModel() {

    val accountLiveData = MutableLiveData<UserAccount?>()
    var accounts: List<UserAccount> = emptyList()
        private set

    /** The account in use this session. */
    fun userAccount(): UserAccount? = userAccountManager.getCurrentAccount()

    /** The selected account as last stored, with the asset the card saved on it. */
    fun latestAccount(): UserAccount? = userAccountManager.loadAccount()

    fun reloadAccounts() {
        accounts = userAccountManager.getAccounts()
    }

    fun selectAccount(index: Int?) {
        if (index == null) return
        if (accounts.size > index) {
            // An entry with no asset id makes the list reload before the switch, so the account
            // posted comes from the fresh list.
            if (accounts[index].asset?.id == null) reloadAccounts()
        }
        if (index < accounts.size) {
            SessionCache.clear()
            manager.reset()
            userAccountManager.setAnalyticsUser(accounts[index])
            // Only the chosen account is flagged here; the other accounts keep their isSelected
            // values.
            accounts[index].isSelected = true
            AnalyticsTracker.getInstance().logEvent("TAP_SWITCH_ACCOUNT_DASHBOARD")
            accountLiveData.value = accounts[index]
        }
    }
}
