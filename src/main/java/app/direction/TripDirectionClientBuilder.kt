/*
 * Each build makes a new OkHttp client and a new Retrofit instance that parses JSON responses with
 * Gson.
 */
package app.direction

import android.content.Context
import app.config.AppConfig
import app.network.ApiKeyInterceptor
import com.callador.goldstar.interactor.TripDirectionAPIService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Google Directions client; requests carry the maps API key. */
class TripDirectionClientBuilder {
    fun build(context: Context): TripDirectionAPIService {
        val client = OkHttpClient.Builder().addInterceptor(ApiKeyInterceptor(context)).build()
        // Retrofit rejects a base URL without a trailing slash, so one is added after mapsApiUrl.
        return Retrofit.Builder()
            .baseUrl(AppConfig.mapsApiUrl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(TripDirectionAPIService::class.java)
    }
}
