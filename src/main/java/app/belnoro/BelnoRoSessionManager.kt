package app.belnoro

import android.net.Uri
import android.webkit.CookieManager
import analytics.AnalyticsTracker
import app.account.SessionManager
import app.config.AppConfig
import com.android.consumerapp.model.BelnoRo
import java.net.URLEncoder
import javax.inject.Inject

class BelnoRoSessionManager @Inject constructor(private val userAccountManager: SessionManager) {

    companion object {
        fun clearCookies() {
            val cookieManager = CookieManager.getInstance()
            // Cookie removal runs asynchronously, and the callback's result is ignored, so callers
            // can't tell when it has finished.
            cookieManager.removeAllCookies { onCookiesRemoved(it) }
        }

        private fun onCookiesRemoved(aBoolean: Boolean?) {
        }
    }

    /** Returns null when the stored BelnoRo session lacks a login token, its expiry or a refresh token. */
    fun getLoginUrl(): Pair<String, String>? {
        // Seconds since the epoch, the same unit as belnoRoLoginTokenExpiry.
        val currentTime = System.currentTimeMillis() / 1000
        userAccountManager.getCurrentAccount().let { account ->
            if (account == null || account.belnoRo == null || !account.belnoRo!!.isBelnoRoSessionAvailable) {
                // With no account, no BelnoRo data or no available session, this builds a guest
                // login from the last six characters of the VIN plus the user's last name, phone
                // and email.
                return Pair(
                    "${AppConfig.paymentUrl}/vin-login?last6Vin=${
                        URLEncoder.encode(
                            account?.asset?.vin?.takeLast(6) ?: "", "utf-8"
                        )
                    }&lastName=${URLEncoder.encode(account?.identity?.user?.lastName ?: "", "utf-8")}&phone=${
                        URLEncoder.encode(
                            account?.identity?.user?.phone ?: "",
                            "utf-8"
                        )
                    }&email=${URLEncoder.encode(account?.identity?.user?.email ?: "", "utf-8")}",
                    "guestLogin"
                )

            } else {
                // A missing login token, a zero expiry or a missing refresh token yields null
                // rather than a URL.
                if (account.belnoRo?.belnoRoLoginToken.isNullOrEmpty() || account.belnoRo?.belnoRoLoginTokenExpiry == 0L || account.belnoRo?.belnoRoRefreshToken.isNullOrEmpty()) {
                    return null
                } else {
                    // With expiry 1060, a currentTime of 1000 sends the login token, while 1060 or
                    // later sends the refresh token.
                    if (currentTime < (account.belnoRo?.belnoRoLoginTokenExpiry ?: 0L)) {
                        return Pair(
                            "${AppConfig.paymentUrl}/existing-login?loginToken=${account.belnoRo?.belnoRoLoginToken}",
                            "existingLogin"
                        )
                    } else {
                        return Pair(
                            "${AppConfig.paymentUrl}/existing-login?refreshToken=${account.belnoRo?.belnoRoRefreshToken}",
                            "refreshToken"
                        )
                    }
                }
            }
        }
    }

    fun updateBelnoRoSession(parsedValues: Uri?) {

        // Missing query parameters become an empty string, or 0 for the expiry.
        var loginToken: String = parsedValues?.getQueryParameter("loginToken") ?: ""
        var expiry: Long =
            if (parsedValues == null || parsedValues.getQueryParameter("tokenExpiry") == null) 0 else parsedValues.getQueryParameter(
                "tokenExpiry"
            )!!.toLong()
        var refreshToken: String = parsedValues?.getQueryParameter("refreshToken") ?: ""

        val belnoro2 = BelnoRo(true, loginToken, expiry, refreshToken)
        // Only redirects whose path contains "accounts" and whose query contains "loginToken" are
        // stored. Other URIs are ignored.
        if (parsedValues?.path?.contains("accounts") == true && parsedValues.query?.contains("loginToken") == true) {
            val currentBelnoRo = userAccountManager.getCurrentAccount()?.belnoRo
            // Nothing is written when no BelnoRo data is stored yet. An unchanged session skips
            // both the write and the analytics event.
            if (currentBelnoRo != null && currentBelnoRo != belnoro2) {
                userAccountManager.getCurrentAccount()?.let { account ->
                    account.belnoRo = belnoro2
                    userAccountManager.updateAccount(account)
                    AnalyticsTracker.getInstance().logEvent("UPDATE_BELNORO_SESSION_PARAMS")
                }
            }
        }
    }
}
