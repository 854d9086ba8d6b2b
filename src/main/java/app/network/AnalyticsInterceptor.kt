/*
 * Rewrites every outgoing request with fixed app headers, a new correlation id and no-cache
 * settings. It then reads the whole response body, sends an analytics event with the URL, status
 * code, body and correlation id, and returns a copy of the response. URLs that match the
 * configured path list skip the event.
 */
package app.network

import app.account.SessionManager
import app.util.ErrorMapper
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import analytics.AnalyticsTracker
import app.config.AppConfig

class AnalyticsInterceptor(
    private val accountManager: SessionManager,
    private val networkUtil: ErrorMapper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceed(chain, "")
    }

    private fun proceed(chain: Interceptor.Chain, userToken: String): Response {
        // header() replaces any existing value, but addHeader() appends. The user-token and
        // Cache-control lines can therefore add a second value when the request already has one.
        val request = chain.request().newBuilder()
            .header("X-Nspire-AppToken", "YOUR_APP_TOKEN")
            .addHeader("X-Nspire-UserToken", userToken)
            .header("X-Nspire-CorrelationId", networkUtil.newCorrelationId())
            .header("Accept", "*/*")
            .header("Content-Type", "application/json")
            .addHeader("Cache-control", "no-cache")
            .cacheControl(CacheControl.Builder().noCache().build()).build()
        val responseOG = chain.proceed(request)

        // The list is split on bare commas, with no trimming. An empty entry, such as one left by
        // a trailing comma, matches every URL and turns tracking off for all calls.
        val featuresList = AppConfig.apiPathList.split(",")

        // string() consumes the body stream, so every return path below rebuilds the response with
        // a new body made from this text.
        val rawResponse = responseOG.body?.string() ?: ""
        // responses of the listed features are returned without being tracked
        featuresList.forEach {
            // The test is a case-insensitive substring match. With the list "login,profile", a
            // request to ".../api/Profile/42" contains "profile", so it returns untracked.
            if (responseOG.request.url.toString().contains(it, ignoreCase = true)) {
                return responseOG.newBuilder().body(rawResponse.toResponseBody(responseOG.body?.contentType())).build()
            }
        }

        // logging with api call info
        val eventData = HashMap<String, Any?>().apply {
            put("requestURL", responseOG.request.url.toString())
            put("code", responseOG.code)
            put("response", rawResponse)
            // The id is read back from the built request, so the event carries the same value that
            // was sent.
            put("correlationId", request.headers["X-Nspire-CorrelationId"].toString())
        }
        // Any status of 400 or above counts as a failure. Redirects and other 3xx codes count as
        // success.
        val customEventType = if (responseOG.code >= 400) "API_CALL_FAILURE" else "API_CALL_SUCCESS"
        AnalyticsTracker.getInstance().trackCustomEvent(customEventType, eventData)
        return responseOG.newBuilder()
            .body(rawResponse.toResponseBody(responseOG.body?.contentType()))
            .build()
    }
}
