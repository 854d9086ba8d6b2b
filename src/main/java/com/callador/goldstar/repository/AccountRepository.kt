/*
 * Stores the user's accounts as one Gson-encoded JSON list under the "ACCOUNTS" preference key.
 * Each lookup and change decodes the whole list through getAccounts, and each change writes the
 * whole list back through saveAccounts. Lists are matched with UserAccount's own equals. When add,
 * remove or update fails, it throws InvalidAccountException with a localized message.
 */
package com.callador.goldstar.repository

import android.content.Context
import analytics.AnalyticsTracker
import app.exceptions.InvalidAccountException
import app.util.AppUtils2
import com.android.consumerapp.model.user.UserAccount
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

open class AccountRepository(private val preferences: PreferenceStore, private val context: Context) {

    private val notFoundIndex = -1
    private val gson = Gson()

    fun getPreferences() = preferences

    @Synchronized
    open fun getAccounts(): List<UserAccount> {
        val json = preferences.getString("ACCOUNTS")
        return if (json.isNotEmpty()) {
            // The TypeToken keeps the generic List<UserAccount> type so that Gson builds
            // UserAccount elements.
            val type = object : TypeToken<List<UserAccount>>() {}.type
            try {
                gson.fromJson<List<UserAccount>>(json, type)
            } catch (e: Exception) {
                // Stored accounts are unreadable: wipe the preferences and restart the session
                preferences.clear()
                AppUtils2.logoutAndRestart(context, 1)
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    @Synchronized
    fun saveAccounts(updatedAccounts: List<UserAccount>) {
        val json = gson.toJson(updatedAccounts)
        preferences.putString("ACCOUNTS", json)
    }

    fun findByUniqueIdentifier(uniqueIdentifier: String?): UserAccount? {
        // singleOrNull gives null when there is no match or more than one. A null argument never
        // matches: a non-null identifier compared with null is false, and a null identifier gives
        // null, which is not true.
        return getAccounts().singleOrNull { it.uniqueIdentifier?.equals(uniqueIdentifier) == true }
    }

    fun findByAssetId(assetId: String): UserAccount? {
        return getAccounts().singleOrNull { it.asset?.id == assetId }
    }

    @Synchronized
    fun getSelectedAccount(): UserAccount? {
        val accounts = getAccounts()
        return if (accounts.isEmpty()) {
            null
        } else {
            // isSelected is compared with true, so null counts as unselected; if several accounts
            // are flagged, the first in stored order wins.
            accounts.firstOrNull { it.isSelected == true }
        }
    }

    @Synchronized
    fun selectAccount(account: UserAccount) {
        val accounts = getAccounts().toMutableList()
        val index = accounts.indexOf(account)
        // An absent account leaves the list unchanged and nothing is saved.
        if (index != notFoundIndex) {
            val updatedAccounts = accounts
            // Clearing every flag first leaves exactly one selected account in the saved list.
            deselectAll(updatedAccounts)
            updatedAccounts[index].isSelected = true
            saveAccounts(updatedAccounts)
        }
    }

    @Synchronized
    private fun deselectAll(accounts: List<UserAccount>) {
        accounts.forEach { it.isSelected = false }
    }

    @Throws(InvalidAccountException::class)
    fun addAccount(account: UserAccount) {
        val updatedAccounts = getAccounts().toMutableList()
        // An account equal to a stored one is logged and rejected rather than added twice.
        if (updatedAccounts.contains(account)) {
            AnalyticsTracker.getInstance()
                .logEvent("ACCOUNT_ALREADY_EXIST_ERROR")
            val message = context.getString(R.string.alert_msg_account_already_exist)
            throw InvalidAccountException(message)
        } else {
            updatedAccounts.add(account)
        }
        saveAccounts(updatedAccounts)
    }

    @Throws(InvalidAccountException::class)
    fun removeAccount(account: UserAccount) {
        val updatedAccounts = getAccounts().toMutableList()
        val index: Int = updatedAccounts.indexOf(account)
        if (index == notFoundIndex) {
            val message = context.getString(R.string.text_alert_err_unknown)
            throw InvalidAccountException(message)
        } else {
            updatedAccounts.removeAt(index)
        }
        saveAccounts(updatedAccounts)
    }

    @Throws(InvalidAccountException::class)
    fun updateAccount(updatedAccount: UserAccount) {
        val updatedAccounts = getAccounts().toMutableList()
        val index = updatedAccounts.indexOf(updatedAccount)
        if (index == notFoundIndex) {
            val message = context.getString(R.string.text_alert_err_unknown)
            throw InvalidAccountException(message)
        } else {
            // The stored entry equal to the argument is replaced in place and keeps its list
            // position.
            updatedAccounts[index] = updatedAccount
        }
        saveAccounts(updatedAccounts)
    }

    fun clearAccounts() {
        // Only the "ACCOUNTS" key is written, unlike the clear() used when decoding fails.
        preferences.putString("ACCOUNTS", null)
    }
}
