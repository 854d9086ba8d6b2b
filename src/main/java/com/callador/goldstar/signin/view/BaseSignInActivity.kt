/*
 * Gives sign-in names to the base's session manager and current account, and adds a setter for the
 * account.
 */
package com.callador.goldstar.signin.view

import app.account.SessionManager
import app.map.BaseActivity
import com.android.consumerapp.model.user.UserAccount

/** Base of the sign-in screen: the session's accounts and the account being signed in. */
abstract class BaseSignInActivity : BaseActivity() {
    /**
     * Reads the base's userAccountManager on each access.
     */
    val userRepository: SessionManager get() = userAccountManager

    /** The account being signed in; null before the credentials are sent and after a failure. */
    val activeAccount: UserAccount? get() = userAccount

    /** Set while the screen is being destroyed. */
    var isClosing = false

    /**
     * Writes the base's userAccount, which activeAccount reads back; null clears it.
     */
    fun setActiveAccount(account: UserAccount?) {
        userAccount = account
    }
}
