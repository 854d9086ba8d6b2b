/*
 * Builds the Retrofit service interfaces the app calls, each over its own OkHttpClient, plus the
 * interceptors, logger, preferences and context that those clients or other code need. A typical
 * API provider takes interceptors made by the other providers here (provideAppRequestInterceptor,
 * provideRequestInterceptorWithoutUserToken, provideHttpLoggingInterceptor). It adds RetryPolicy
 * first and then those interceptors, applies one timeout value to read, write and connect, and
 * hands the built client to a Retrofit instance with a Gson converter. Base URLs and timeouts are
 * read from AppConfig when a provider runs, so later changes there affect only services created
 * after them. The class has no fields, so repeated calls to an API provider build separate
 * clients.
 */
package app.di

import app.retry.RetryPolicy
import app.account.SessionManager
import app.config.AppConfig
import app.network.AnalyticsInterceptor
import app.network.ApiKeyInterceptor as MapInterceptor
import app.network.UserTokenInterceptor
import app.util.ErrorMapper
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.interactor.TripDirectionAPIService
import com.callador.goldstar.interactor.serviceapi.AutomotiveServiceApi
import com.callador.goldstar.interactor.serviceapi.EnterpriseApi
import com.callador.goldstar.interactor.serviceapi.IdentityServiceApi
import com.callador.goldstar.interactor.serviceapi.InvitationServiceApi
import com.callador.goldstar.interactor.serviceapi.MapGeoCoderServiceApi
import com.callador.goldstar.interactor.serviceapi.NSpireApi
import com.callador.goldstar.interactor.serviceapi.PlatformVinDecoderApi
import com.callador.goldstar.interactor.serviceapi.PsapServiceApi
import com.callador.goldstar.interactor.serviceapi.RecallServiceApi
import com.callador.goldstar.interactor.serviceapi.RecallVehicleInfoServiceApi
import com.callador.goldstar.interactor.serviceapi.GalriVoApi
import com.callador.goldstar.interactor.serviceapi.TripServiceApi
import app.direction.TripDirectionClientBuilder
import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceModule {

    /**
     * NSpireApi and InvitationServiceApi use AppConfig.platformCallTimeoutSec for all three
     * duration settings. Every other provider uses AppConfig.callTimeoutSec, so changing one
     * setting does not touch the other group.
     */
    fun provideNSpireApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): NSpireApi {

                // A new builder on each call gives this client its own connection pool and
                // dispatcher, which the clients built by the other providers do not share.
                val client = OkHttpClient.Builder()
                // Application interceptors run in the order they are added, so RetryPolicy sees
                // each call first and the logger sees it last, right before the network.
                client.interceptors().add(RetryPolicy())
                client.interceptors().add(appRequestInterceptor)
                // Because the logger comes after UserTokenInterceptor, it records the request as
                // that interceptor left it.
                client.interceptors().add(httpLoggingInterceptor)


                // All three limits come from one setting: with platformCallTimeoutSec at 60,
                // connecting, each read and each write may each take up to 60 seconds before
                // OkHttp fails the call.
                client.readTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.writeTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.connectTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)

                // Retrofit rejects a base URL whose path does not end in "/", which is why one is
                // appended; if apiBaseUrl already ends in "/", the base gets a double slash.
                val retrofit = Retrofit.Builder()
                    .baseUrl(AppConfig.apiBaseUrl+ "/").addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()

                // create returns a runtime proxy, so nothing is sent here; requests go out only
                // when its methods are called.
                return retrofit.create(NSpireApi::class.java)
            }

    fun provideIdentityServiceApi(requestInterceptorWithoutUserToken: AnalyticsInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): IdentityServiceApi {

                // Same build sequence as provideNSpireApi, except for the interceptor type,
                // IDENTITY_URL and the callTimeoutSec group.
                val client = OkHttpClient.Builder()
                client.interceptors().add(RetryPolicy())
                client.interceptors().add(requestInterceptorWithoutUserToken)
                client.interceptors().add(httpLoggingInterceptor)


                client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

                val retrofit = Retrofit.Builder()
                    .baseUrl(AppConfig.IDENTITY_URL+ "/").addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()

                return retrofit.create(IdentityServiceApi::class.java)
            }

    /**
     * Invitations share apiBaseUrl and platformCallTimeoutSec with NSpireApi. Like the identity
     * service, they go through AnalyticsInterceptor rather than UserTokenInterceptor.
     */
    fun provideInvitationServiceApi(appRequestInterceptorWithoutUserToken: AnalyticsInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): InvitationServiceApi {

                val client = OkHttpClient.Builder()
                client.interceptors().add(RetryPolicy())

                // AnalyticsInterceptor takes the slot between RetryPolicy and the logger that
                // UserTokenInterceptor holds in provideNSpireApi.
                client.interceptors().add(appRequestInterceptorWithoutUserToken)
                client.interceptors().add(httpLoggingInterceptor)


                client.readTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.writeTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.connectTimeout(AppConfig.platformCallTimeoutSec.toLong(), TimeUnit.SECONDS)

                val retrofit = Retrofit.Builder()
                    .baseUrl(AppConfig.apiBaseUrl+ "/").addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()

                return retrofit.create(InvitationServiceApi::class.java)
            }


    /**
     * Same chain and timeouts as provideEnterpriseApi; only the base URL and the created interface
     * differ.
     */
    fun provideTripServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): TripServiceApi {

        val client = OkHttpClient.Builder()
        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        // No "/" is appended to tripServiceBaseUrl, so it must already end in one, or baseUrl
        // throws IllegalArgumentException when this provider runs.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.tripServiceBaseUrl).addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(TripServiceApi::class.java)
    }

    fun provideEnterpriseApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): EnterpriseApi {

        val client = OkHttpClient.Builder()
        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        // enterpriseUrl gets the same appended "/" as apiBaseUrl, with the same double-slash
        // result if it already ends in one.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.enterpriseUrl+ "/").addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(EnterpriseApi::class.java)
    }

    fun provideAutomotiveServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): AutomotiveServiceApi {

        val client = OkHttpClient.Builder()
        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.automotiveUrl+ "/").addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(AutomotiveServiceApi::class.java)
    }

    fun provideRecallServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): RecallServiceApi {

        val client = OkHttpClient.Builder()

        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        // Relative paths declared in RecallServiceApi resolve under nhtsaUrl plus "/", while paths
        // starting with "/" replace the base's path part.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.nhtsaUrl+ "/").addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(RecallServiceApi::class.java)
    }



    /**
     * This uses AppConfig.automotiveUrl, the same base as provideAutomotiveServiceApi, and differs
     * from it only in the interface passed to create.
     */
    fun provideRecallVehicleInfoServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): RecallVehicleInfoServiceApi {

        val client = OkHttpClient.Builder()

        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.automotiveUrl+ "/").addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        // Since the base matches provideAutomotiveServiceApi's, relative paths in both interfaces
        // resolve against the same host and path.
        return retrofit.create(RecallVehicleInfoServiceApi::class.java)
    }



    /**
     * Unlike the other API providers, this builds no client itself and leaves all configuration to
     * TripDirectionClientBuilder.
     */
    fun provideTripDirectionService(context: Context): TripDirectionAPIService {
        return TripDirectionClientBuilder().build(context)
    }

    /**
     * Returns the argument unchanged, so consumers receive exactly the Context the caller passed
     * in.
     */
    fun provideContext(context: Context): Context {
        return context
    }

    fun provideAppRequestInterceptor(preferences: PreferenceStore,
                                     accountManager: SessionManager,
                                     networkUtil: ErrorMapper
    ): UserTokenInterceptor
    {
        // A new UserTokenInterceptor is built on each call, so the API providers share one only if
        // the caller passes the same instance to each.
        return UserTokenInterceptor(preferences, accountManager, networkUtil)
    }

    fun providePsapServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor): PsapServiceApi {

        val client = OkHttpClient.Builder()
        client.interceptors().add(RetryPolicy())
        client.interceptors().add(appRequestInterceptor)
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

        // spectrumUrl gets the same appended "/" as the other bases.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.spectrumUrl+ "/").addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(PsapServiceApi::class.java)
    }

    fun providePlatformVinDecoderApi(appRequestInterceptor: UserTokenInterceptor,httpLoggingInterceptor: HttpLoggingInterceptor): PlatformVinDecoderApi {

        val client = OkHttpClient.Builder()

        client.interceptors().add(RetryPolicy())
        // Here the logger is added before appRequestInterceptor, so it records the request before
        // that interceptor changes it and the response after that interceptor has handled it.
        client.interceptors().add(httpLoggingInterceptor)
        client.interceptors().add(appRequestInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        // No "/" is appended here, so AppConfig.vinDecoderUrl is used exactly as configured.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.vinDecoderUrl).addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(PlatformVinDecoderApi::class.java)
    }


    /**
     * The condition compares two fixed literals, so it is always false and the level passed to setLevel
     * is always HttpLoggingInterceptor.Level.NONE.
     */
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // A new logger is created per call; how it is shared across clients depends on what the
        // caller passes to each provider.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Body logging only for debug builds; this is a release build
        httpLoggingInterceptor.setLevel( if ("release".equals("debug", true) ) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        })
        // At Level.NONE the interceptor forwards requests and responses without writing anything,
        // so every client that adds it logs nothing.
        return httpLoggingInterceptor
    }

    fun providePreferences(context: Context): PreferenceStore {
        // Builds a new PreferenceStore from the given context on each call.
        return PreferenceStore(context)
    }

    fun provideRequestInterceptorWithoutUserToken(accountManager: SessionManager,
                                     networkUtil: ErrorMapper) : AnalyticsInterceptor
    {
        // Receives SessionManager and ErrorMapper but, unlike provideAppRequestInterceptor, no
        // PreferenceStore.
        return AnalyticsInterceptor(accountManager, networkUtil)
    }
    /**
     * Uses the MapInterceptor argument in place of either app request interceptor and ignores the
     * callTimeoutSec and platformCallTimeoutSec split only in that it uses callTimeoutSec.
     */
    fun provideMapGeoCoderServiceApi(httpLoggingInterceptor: HttpLoggingInterceptor, mapInterceptor: MapInterceptor): MapGeoCoderServiceApi {

            val client = OkHttpClient.Builder()
            client.interceptors().add(RetryPolicy())
            // MapInterceptor sits between RetryPolicy and the logger, so the logged request
            // already carries whatever it adds.
            client.interceptors().add(mapInterceptor)
            client.interceptors().add(httpLoggingInterceptor)

            // The base is AppConfig.mapsApiUrl plus "/geocode/".
            val baseUrl=AppConfig.mapsApiUrl+ "/geocode/"
            client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
            client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
            client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)

            // With mapsApiUrl "X", the base is "X/geocode/", and a relative endpoint such as
            // "json" resolves to "X/geocode/json".
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()

            return retrofit.create(MapGeoCoderServiceApi::class.java)
        }

    /**
     * Takes only the logger, so this client gets RetryPolicy and logging but no app request
     * interceptor and no MapInterceptor.
     */
    fun provideGalriVoApi(
    httpLoggingInterceptor: HttpLoggingInterceptor
    ): GalriVoApi {
        val client = OkHttpClient.Builder()

        client.interceptors().add(RetryPolicy())
        client.interceptors().add(httpLoggingInterceptor)
        client.readTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.writeTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.connectTimeout(AppConfig.callTimeoutSec.toLong(), TimeUnit.SECONDS)
        // No "/" is appended, so AppConfig.galriVoUrl is used exactly as configured.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.galriVoUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        return retrofit.create(GalriVoApi::class.java)
    }

}
