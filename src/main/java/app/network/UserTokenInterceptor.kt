/*
 * Adds the same fixed headers, correlation id and no-cache settings to each request, chooses the
 * user token to send, and then sends one analytics event per response. URLs that match the
 * comma-separated path list skip the event. The response body is read fully and rebuilt, so
 * callers still get a readable body.
 */
package app.network

import analytics.AnalyticsTracker
import app.account.SessionManager
import app.config.AppConfig
import app.util.ErrorMapper
import com.callador.goldstar.data.PreferenceStore
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class UserTokenInterceptor(
    private val preference: PreferenceStore,
    private val accountManager: SessionManager,
    private val networkUtil: ErrorMapper
    ) : Interceptor {

    /**
     * The token is looked up on every request, even when the request's own header ends up being
     * used.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val userToken = getUserToken()
        // A non-blank user-token header already on the request wins. A missing or blank one, such
        // as "  ", is replaced by the current account's token.
        if (chain.request().header("X-Nspire-UserToken") != null) {
            val userTokenOnFormRequest = chain.request().header("X-Nspire-UserToken").toString()
            return if (userTokenOnFormRequest.trim().isNotEmpty()) {
                proceed(chain, userTokenOnFormRequest)
            } else {
                proceed(chain, userToken)
            }
        }
        return proceed(chain, userToken)
    }

    private fun proceed(chain: Interceptor.Chain, userToken: String): Response {
        val request = chain.request().newBuilder()
            .header("X-Nspire-AppToken", "YOUR_APP_TOKEN")
            .header("X-Nspire-UserToken", userToken)
            .header("X-Nspire-CorrelationId", networkUtil.newCorrelationId())
            .header("Accept", "*/*")
            .header("Content-Type", "application/json")
            .addHeader("Cache-control", "no-cache")
            .cacheControl(CacheControl.Builder().noCache().build()).build()
        val responseOG = chain.proceed(request)

        // The split does no trimming. An empty entry matches every URL, which turns analytics off
        // for all requests.
        val featuresList = AppConfig.apiPathList.split(",")

        // Reading the body consumes it. That is why both returns below build a new body from this
        // string.
        val rawResponse = responseOG.body?.string() ?: ""
        // responses of the listed features are returned without being tracked
        featuresList.forEach {
            // The match is a case-insensitive substring test. For example, the entry "auth" also
            // matches ".../oauth/token".
            if (responseOG.request.url.toString().contains(it, ignoreCase = true)) {
                return responseOG.newBuilder().body(rawResponse.toResponseBody(responseOG.body?.contentType())).build()
            }
        }

        // logging with api call info
        val eventData = HashMap<String, Any?>().apply {
            put("requestURL", responseOG.request.url.toString())
            put("code", responseOG.code)
            put("response", rawResponse)
            put("correlationId", request.headers["X-Nspire-CorrelationId"].toString())
        }
        // Codes of 400 and above are logged as failures. Everything else, including 3xx, counts as
        // success.
        val customEventType = if (responseOG.code >= 400) "API_CALL_FAILURE" else "API_CALL_SUCCESS"
        AnalyticsTracker.getInstance().trackCustomEvent(customEventType, eventData)
        return responseOG.newBuilder().body(rawResponse.toResponseBody(responseOG.body?.contentType())).build()
    }

    private fun getUserToken(): String {
        // With no current account, or an account whose token is null, this returns an empty
        // string, and that empty value is what gets sent.
        accountManager.getCurrentAccount()?.let { account ->
            return account.token.orEmpty()
        }
        return ""
    }

}
