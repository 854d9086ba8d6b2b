/*
 * Retries happen inside one call; the counter is local, so concurrent calls don't share it.
 */
package app.retry

import app.config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends a request up to AppConfig.maxAttempts times while it fails with an I/O error or a 5xx
 * status; the last attempt's response or exception is passed on.
 */
class RetryPolicy : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 1
        while (true) {
            // With maxAttempts 3, the third 503 is returned; a 404 returns at once.
            val last = attempt >= AppConfig.maxAttempts
            val response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                if (last) throw e
                null
            }
            if (response != null && (response.code < 500 || last)) return response
            // A discarded response is closed first, because OkHttp won't proceed again while it's
            // open.
            response?.close()
            attempt++
        }
    }
}
