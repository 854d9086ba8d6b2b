/*
 * Keeps track of which user account is in use and manages the stored accounts through an
 * AccountRepository. An account set explicitly in activeAccount takes precedence; when it is null,
 * reads fall back to the repository's selected account. Saving, updating and removing first check
 * the account's unique identifier, and saving also enforces a maximum account count from
 * AppConfig. Alert preferences are changed on the repository's selected account and then written
 * back with updateAccount. One shared instance lives in the companion object, and getInstance
 * returns null until setInstance installs it.
 */
package app.account

import analytics.AnalyticsTracker
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.config.AppConfig
import app.exceptions.AccountLimitException
import app.exceptions.AccountNotFoundException
import app.exceptions.InvalidAccountException
import app.util.AccountStyles
import app.util.AccountType
import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.user.UserAccount
import com.android.consumerapp.model.user.UserPreferences
import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetAttributes
import com.callador.goldstar.model.Geofence
import com.callador.goldstar.repository.AccountRepository

open class SessionManager(private val repository: AccountRepository) {

    /**
     * Written only through setCurrentAccount, which createBasicAccount and the companion's
     * clearAccount and destroy also call; null means no account was chosen explicitly.
     */
    private var activeAccount: UserAccount? = null

    @Synchronized
    open fun getCurrentAccount(): UserAccount? {
        // A null current account falls back to the repository's selected account on every call;
        // the loaded account is not cached in activeAccount.
        return activeAccount ?: loadAccount()
    }

    /**
     * Setting null removes nothing from the repository; afterwards getCurrentAccount returns the
     * repository's selected account again.
     */
    @Synchronized
    fun setCurrentAccount(account: UserAccount?) {
        activeAccount = account
    }

    /**
     * The JvmName annotations give these property getters their own JVM names, so they do not
     * clash with the getCurrentAccount, getPrimaryAccount and getSecondaryAccount functions, which
     * have the same signatures.
     */
    @get:JvmName("currentAccountValue")
    val currentAccount: UserAccount? get() = getCurrentAccount()

    fun currentAccount(): UserAccount? = getCurrentAccount()

    @get:JvmName("primaryAccountValue")
    val primaryAccount: UserAccount? get() = getPrimaryAccount()

    /** The account in use when it is not the primary one's turn: the current account. */
    @get:JvmName("secondaryAccountValue")
    val secondaryAccount: UserAccount? get() = getCurrentAccount()

    /**
     * Gives the same result as getCurrentAccount and does not look at any primary flag.
     */
    fun getSecondaryAccount(): UserAccount? = getCurrentAccount()

    /**
     * Sends the account's identity and properties to the shared analytics tracker, then marks the
     * account selected in the repository; activeAccount is left unchanged, so an account set
     * explicitly still wins over this selection.
     */
    @Synchronized
    fun setAnalyticsUser(account: UserAccount) {
        AnalyticsTracker.getInstance().identify(account)
        // Both the user property and the super property carry the primary flag as the text "true"
        // or "false".
        AnalyticsTracker.getInstance().setUserProperty("isPrimaryUser", account.isPrimaryAccount.toString())
        AnalyticsTracker.getInstance().setSuperProperty("isPrimaryUser", if (account.isPrimaryAccount) true.toString() else false.toString())
        // A missing dealer, or a null dealer name or id, is sent as an empty string rather than
        // left out.
        var dealerName = account.myDealer?.dealershipName
        if (dealerName == null) {
            dealerName = ""
        }
        var dealerId = account.myDealer?.dealershipId
        if (dealerId == null) {
            dealerId = ""
        }
        val tracker = AnalyticsTracker.getInstance()
        tracker.setUserProperty("dealer_name", dealerName)
        tracker.setSuperProperty("dealer_name", dealerName)
        tracker.setUserProperty("dealer_id", dealerId)
        tracker.setSuperProperty("dealer_id", dealerId)
        // Selection comes after all the tracker calls, so if one of them throws, the account is
        // not selected.
        repository.selectAccount(account)
    }

    @Throws(AccountLimitException::class, InvalidAccountException::class)
    open fun saveAccount(account: UserAccount) {
        // Adding is refused once the stored count equals AppConfig.maxAccountCount; this limit is
        // checked before the identifier.
        if (AppConfig.maxAccountCount == getAccounts().size) {
            throw AccountLimitException()
        }
        if (account.uniqueIdentifier == null) {
            throw InvalidAccountException("User Identifier not set.")
        }
        repository.addAccount(account)
    }

    // Reads geofences stored under indexed keys, stopping at the first empty id.
    private fun loadGeofences(context: Context): ArrayList<Geofence> {
        val geofences = arrayListOf<Geofence>()

        // The range is inclusive, so up to maxGeofenceCount + 1 keys are read; for example,
        // maxGeofenceCount 3 reads indices 0 to 3.
        for (i in 0..AppConfig.maxGeofenceCount) {
            val geofence = Geofence()
            geofence.id = repository.getPreferences().getString("geofence_id_" + i)
            geofence.name = repository.getPreferences().getString("geofence_name_" + i)

            // TextUtils.isEmpty treats both null and the empty string as empty, so a missing key
            // also ends the scan and later indices are never read; for example, ids stored at 0, 1
            // and 3 return only 0 and 1.
            if (TextUtils.isEmpty(geofence.id)) {
                break
            }

            geofences.add(geofence)
        }

        return geofences
    }


    /**
     * Removes all stored accounts but leaves activeAccount as it is; destroy clears both.
     */
    fun clearRepository() {
        repository.clearAccounts()
    }

    /**
     * Reads straight from the repository on each call; the result is not stored in activeAccount.
     */
    @Synchronized
    open fun loadAccount(): UserAccount? = repository.getSelectedAccount()

    @Throws(AccountLimitException::class, InvalidAccountException::class)
    fun loadAccountFromPreferences(preferences: PreferenceStore, context: Context) {
        // Builds a primary, selected account from values kept under fixed preference keys and
        // stores it through saveAccount, so it throws AccountLimitException when the store is full
        // and InvalidAccountException when the "userId" lookup gives null.
        val account = UserAccount()
        account.token = preferences.getString("X-Nspire-UserToken")
        account.isPrimaryAccount = true
        account.isSelected = true
        account.uniqueIdentifier = preferences.getString("userId")
        account.identity = Identity()
        // These safe calls set a field only if the new Identity already holds a non-null user or
        // account object; otherwise the values are dropped without error.
        account.identity?.user?.id = preferences.getString("userId")
        account.identity?.user?.firstName = preferences.getString("userFirstName")
        account.identity?.user?.lastName = preferences.getString("userLastName")
        account.identity?.account?.id = preferences.getString("accountNumber")
        account.identity?.user?.phone = preferences.getString("phone")
        account.identity?.user?.email = preferences.getString("email")
        account.identity?.user?.username = preferences.getString("userName")
        // Only the push flag, the geofences, the speed and the latest read alert timestamp come
        // from storage; the remaining constructor arguments are empty lists and zero.
        account.preferences = UserPreferences(
                preferences.getBoolean("isPushAlert"),
                loadGeofences(context),
                preferences.getInt("speed"),
                preferences.getLong("latest_read_alert_time_stamp"),
                arrayListOf(), 0, arrayListOf())

        account.authorizationHeader = preferences.getString("authorization")
        account.invitationId = preferences.getString("invitationId")
        account.isUbi = preferences.getBoolean("is_ubi")
        account.asset = Asset()
        account.asset?.id = preferences.getString("asset_id")
        account.asset?.year = preferences.getString("asset_year")
        account.asset?.make = preferences.getString("asset_make")
        account.asset?.model = preferences.getString("asset_model")
        // Colour is the only asset attribute filled in.
        account.asset?.attributes = AssetAttributes(color = preferences.getString("asset_color"))
        account.asset?.vin = preferences.getString("asset_vin")
        account.asset?.lastUpdated = preferences.getString("lkl_time")

        saveAccount(account)
    }

    /**
     * Reads activeAccount directly, without the repository fallback of getCurrentAccount, so it
     * returns an empty string when no account was set explicitly.
     */
    fun getAuthorizationHeader(): String {
        return activeAccount?.authorizationHeader ?: ""
    }

    // Returns the only primary account, or null when there is none or more than one.
    fun getPrimaryAccount(): UserAccount? {
        var primaryAccount: UserAccount? = null
        var foundPrimaryAccount = false

        // For example, accounts A (primary), B and C (primary) give null once C is reached, while
        // A (primary) and B give A.
        getAccounts().let {
            for (account in it) {
                if (account.isPrimaryAccount) {
                    if (!foundPrimaryAccount) {
                        primaryAccount = account
                        foundPrimaryAccount = true
                    } else {
                        primaryAccount = null
                        break
                    }
                }
            }
        }
        return primaryAccount
    }

    open fun getAccounts(): List<UserAccount> = repository.getAccounts()

    /**
     * Unlike getAccountByAsset, a missing account is reported by throwing rather than by returning
     * null.
     */
    @Throws(AccountNotFoundException::class)
    fun getAccountById(uniqueId: String): UserAccount =
            repository.findByUniqueIdentifier(uniqueId) ?: throw AccountNotFoundException()

    /**
     * No limit check is made here, unlike saveAccount; only the identifier must be set.
     */
    open fun updateAccount(account: UserAccount) {
        if (account.uniqueIdentifier == null) {
            throw InvalidAccountException("User Identifier not set.")
        }
        repository.updateAccount(account)
    }

    fun removeAccount(account: UserAccount) {
        if (account.uniqueIdentifier == null) {
            throw InvalidAccountException("User Identifier not set.")
        }
        repository.removeAccount(account)
    }

    fun getAccountByAsset(assetId: String): UserAccount? {
        return repository.findByAssetId(assetId)
    }

    fun getAccountState(): Int {
        // indexOf compares with equals and gives -1 when the current account is not in the stored
        // list; the position is compared with AccountType.NOT_SET.value and otherwise mapped
        // through AccountStyles.accountTypeOf.
        val currentPosition = getAccounts().indexOf(getCurrentAccount())
        if (currentPosition != AccountType.NOT_SET.value) {
            return AccountStyles.accountTypeOf(currentPosition).value
        }
        return AccountType.NOT_SET.value
    }

    /**
     * Builds an HTTP Basic authorization header from "userName:password" as UTF-8 bytes and makes
     * the new account current without saving it to the repository; for example, "a" and "b" give
     * "Basic YTpi". NO_WRAP keeps the encoded text on one line.
     */
    fun createBasicAccount(userName: String, password: String): UserAccount {
        val credentials = "$userName:$password"
        val account = UserAccount()
        account.isPrimaryAccount = true
        account.authorizationHeader =
                "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        setCurrentAccount(account)
        return account
    }

    /**
     * Uses the repository's selected account, not activeAccount, and is true when any alert
     * preference has a preference value of true; a null account, preferences object or list gives
     * false.
     */
    fun isAlertEnabled(): Boolean {
        var isEnabled = false
        loadAccount()?.preferences?.let { preferences ->
            preferences.alertPreference?.find { model ->
                model.preference?.value == true
            }?.let {
                isEnabled = true
            }
        }
        return isEnabled
    }

    /**
     * Replaces the first entry whose alertType and event both match, or appends a new one, then
     * saves through updateAccount, which throws InvalidAccountException when the identifier is
     * null. It does nothing when the repository has no selected account.
     */
    fun updateAlertPreference(event: Int, alertType: Int, key: String, value: Boolean) {
        val account = loadAccount()

        account?.let {
            val alertPreferences = account.preferences?.alertPreference ?: arrayListOf()
            var alertIndex: Int = -1
            // The alertIndex == -1 test keeps the first match; for example, matches at indices 2
            // and 5 give 2.
            alertPreferences.forEachIndexed { index, alert ->
                if (alertIndex == -1 && alert.alertType == alertType && alert.event == event) {
                    alertIndex = index
                }
            }
            // A new Preference with a fixed namespace is built on each call, so a replaced entry
            // keeps none of its earlier fields.
            var preference = Preference()
            preference.key = key
            preference.value = value
            preference.namespace = "vehicleFinance.GoldStarConnect"

            var alertPreferenceModel = AlertSettingPreferenceModel(event, alertType, preference)
            if (alertIndex != -1) {
                alertPreferences[alertIndex] = alertPreferenceModel
            } else {
                alertPreferences.add(alertPreferenceModel)
            }
            account.preferences?.alertPreference = alertPreferences
            updateAccount(account)
        }
    }

    companion object {

        /**
         * The shared instance is neither created lazily nor synchronized.
         */
        private var instance: SessionManager? = null

        fun getInstance(): SessionManager? {
            return instance
        }

        fun setInstance(instance: SessionManager?) {
            this.instance = instance
        }

        /**
         * Clears only the explicit account; later getCurrentAccount calls fall back to the
         * repository's selection.
         */
        fun clearAccount() {
            getInstance()?.setCurrentAccount(null)
        }

        /**
         * The repository is cleared and the current account reset before the instance is dropped;
         * after setInstance(null) these calls would do nothing.
         */
        fun destroy() {
            getInstance()?.clearRepository()
            getInstance()?.setCurrentAccount(null)
            setInstance(null)
        }
    }
}
