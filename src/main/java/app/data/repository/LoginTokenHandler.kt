/*
 * Refreshes the identity token of either the current or the primary account and reports the
 * outcome as a pair of an optional Failure and a success flag. Under a mutex, refreshToken records
 * which account to use, returns success at once when that account's token has not expired, and
 * otherwise sends the account's authorization header to the identity token endpoint. On success
 * the new token is written onto the same account and persisted through SessionManager. Every
 * helper reads the useAlternateAccount field, so they resolve to the account the caller asked for
 * only while that field holds the caller's choice.
 */
package app.data.repository

import javax.inject.Inject
import com.android.consumerapp.model.ErrorBody
import app.account.SessionManager
import app.config.AppConfig
import retrofit2.HttpException
import app.network.ApiResult
import app.network.NetworkConnectivity
import app.network.awaitResponseResult
import com.callador.goldstar.core.exception.Failure
import app.util.JwtDecoder
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.interactor.serviceapi.IdentityServiceApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException

open class LoginTokenHandler @Inject constructor(private val identityServiceApi: IdentityServiceApi,
                                      private val userAccountManager: SessionManager,
                                      private val networkHandler: NetworkConnectivity,
                                      private val preferences: PreferenceStore) {

    /**
     * Chooses primaryAccount instead of currentAccount in getToken, getAuthorizationHeader,
     * getUniqueIdentifier and storeToken; it is reset to false after each response from the token
     * endpoint.
     */
    private var useAlternateAccount = false
    /**
     * Captured before the request so that toErrorResult can attach the refreshed account's
     * identifier to a 401 failure.
     */
    private var userId = ""
    /**
     * Serializes refreshToken so that concurrent callers cannot interleave their writes to
     * useAlternateAccount and userId.
     */
    private val mutex = Mutex()

    /* ------------------------------------------------------------------ */
    /* Public API                                                         */
    /* ------------------------------------------------------------------ */

    open suspend fun refreshToken(useAlternateAccount: Boolean): Pair<Failure?, Boolean> {
        // withLock is inline, so the early return below leaves refreshToken directly, and the lock
        // is still released on that path and on any exception.
        return mutex.withLock {
            // Must be set before isTokenExpired runs, because getToken reads it to pick the
            // account.
            this.useAlternateAccount = useAlternateAccount
            // A token that has not expired needs no refresh
            if (!isTokenExpired()) return Pair(null, true)

            // A null connectivity result counts as not connected.
            if (networkHandler.isNetworkConnected() == true) {
                preferences.setSessionExpired(true)
                // Read from the same selected account whose authorization header is sent below.
                userId = getUniqueIdentifier()

                val apiResult = identityServiceApi
                        .getToken(AppConfig.IDENTITY_URL + "/identity/token", getAuthorizationHeader())
                        .awaitResponseResult()

                when (apiResult) {
                    is ApiResult.Success -> {
                        // Called before the flag is cleared, so the token lands on the account
                        // whose header was sent; clearing it first would write to currentAccount.
                        storeToken(apiResult.value.token)
                        this.useAlternateAccount = false
                        Pair(null, true)
                    }

                    is ApiResult.Failure -> {
                        this.useAlternateAccount = false
                        Pair(apiResult.toErrorResult(), false)
                    }

                    is ApiResult.Exception -> {
                        this.useAlternateAccount = false
                        Pair(apiResult.value.toError(), false)
                    }
                }
            } else {
                // No request is made here, and useAlternateAccount keeps the caller's value.
                Pair(Failure.NetworkErrorResult, false)
            }
        }
    }

    /* ------------------------------------------------------------------ */
    /* Helpers                                                            */
    /* ------------------------------------------------------------------ */

    private fun Throwable.toError(): Failure =
            when (this) {
                is IOException -> Failure.UnknownError
                is HttpException -> Failure.HttpError(this)
                else -> Failure.ExceptionFailure(this)
            }

    private fun getAuthorizationHeader(): String {
        val account = if (useAlternateAccount)
            userAccountManager.primaryAccount else userAccountManager.currentAccount
        // Without an account the header is empty, but the request is still sent.
        return account?.authorizationHeader ?: ""
    }

    private fun getUniqueIdentifier(): String {
        val account = if (useAlternateAccount)
            userAccountManager.primaryAccount else userAccountManager.currentAccount
        return account?.uniqueIdentifier ?: ""
    }

    private fun storeToken(token: String) {
        val identifier = getUniqueIdentifier()
        val account = if (useAlternateAccount)
            userAccountManager.primaryAccount else userAccountManager.currentAccount
        account?.let {
            it.token = token
            // identifier and it.uniqueIdentifier are read from the same selected account, so this
            // test fails only when uniqueIdentifier is null; the else branch then looks the
            // account up by identifier.
            if (it.uniqueIdentifier != null && identifier.contentEquals(it.uniqueIdentifier.toString())) {
                try {
                    // A thrown exception is swallowed, so refreshToken still reports success even
                    // if persisting the token fails.
                    userAccountManager.updateAccount(it)
                } catch (e: Exception) {
                    // a failed account update is ignored
                }
            } else {
                try {
                    val acc = userAccountManager.getAccountById(identifier)
                    acc.token = token
                    userAccountManager.updateAccount(acc)
                } catch (e: Exception) {
                    // a failed account update is ignored
                }
            }
        }
    }

    /**
     * Reads the selected account's token, so the answer depends on useAlternateAccount at call
     * time.
     */
    open fun isTokenExpired(): Boolean = JwtDecoder.isExpired(getToken())

    /**
     * For example, a 401 becomes HttpErrorFailure(userId, 401, body) and a 500 becomes
     * ApiError2(500, body); both bodies take their code and message from the raw response.
     */
    protected fun ApiResult.Failure.toErrorResult(): Failure {
        val errorBody = ErrorBody().apply {
            code = raw.code.toString()
            message = raw.message
            correlationId = ""
        }
        if (httpException.code() == 401) {
            return Failure.HttpErrorFailure(userId, httpException.code(), errorBody)
        }
        return Failure.ApiError2(httpException.code(), errorBody)
    }


    open fun getToken(): String {
        val account = if (useAlternateAccount) userAccountManager.primaryAccount
        else userAccountManager.currentAccount
        return account?.token ?: ""
    }
}
