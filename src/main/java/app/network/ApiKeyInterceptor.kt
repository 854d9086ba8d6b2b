/*
 * Appends a "key" query parameter to every request URL before sending it on. addQueryParameter
 * adds rather than replaces, so an existing "key" parameter ends up twice.
 */
package app.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val originalHttpUrl = original.url

        val apiKey = "YOUR_API_KEY"

        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("key", apiKey)
            .build()

        val request = original.newBuilder()
            .url(url)
            .build()

        return chain.proceed(request)
    }
}
