package app.di

import app.retry.RetryPolicy
import app.account.SessionManager
import app.config.AppConfig
import app.network.AnalyticsInterceptor
import app.network.MapInterceptor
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
import u7.a_2

/**
 * Every provider here builds its own client and service instance. RetryPolicy is always added
 * first, then an auth-style interceptor, then httpLoggingInterceptor. The one exception is
 * providePlatformVinDecoderApi, which reverses the last two.
 */
class ServiceModule {

    /**
     * NSpireApi and InvitationServiceApi use AppConfig.pollIntervalSec for all three duration
     * settings. Every other provider uses AppConfig.idleTimeoutSec, so changing one setting does
     * not touch the other group.
     */
    fun provideNSpireApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): NSpireApi {

                val client = h7.z_2.a_2()
                client.L().add(RetryPolicy())
                client.L().add(appRequestInterceptor)
                client.L().add(httpLoggingInterceptor)


                client.P(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)
                client.Q(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)
                client.d(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)

                // A "/" is appended so that AppConfig.apiBaseUrl can be configured without a
                // trailing slash.
                val retrofit = x7.G_2.b_2()
                    .c(AppConfig.apiBaseUrl+ "/").a(y7.a_2.f())
                    .f(client.b())
                    .d()

                return retrofit.b(NSpireApi::class.java)
            }

    /**
     * Identity calls take the AnalyticsInterceptor from provideRequestInterceptorWithoutUserToken
     * rather than UserTokenInterceptor. These requests are built without the user token.
     */
    fun provideIdentityServiceApi(requestInterceptorWithoutUserToken: AnalyticsInterceptor, httpLoggingInterceptor: a_2): IdentityServiceApi {

                val client = h7.z_2.a_2()
                client.L().add(RetryPolicy())
                client.L().add(requestInterceptorWithoutUserToken)
                client.L().add(httpLoggingInterceptor)


                client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
                client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

                val retrofit = x7.G_2.b_2()
                    .c(AppConfig.identityUrl+ "/").a(y7.a_2.f())
                    .f(client.b())
                    .d()

                return retrofit.b(IdentityServiceApi::class.java)
            }

    /**
     * Invitations share apiBaseUrl and pollIntervalSec with NSpireApi. Like the identity service,
     * they go through AnalyticsInterceptor rather than UserTokenInterceptor.
     */
    fun provideInvitationServiceApi(appRequestInterceptorWithoutUserToken: AnalyticsInterceptor, httpLoggingInterceptor: a_2): InvitationServiceApi {

                val client = h7.z_2.a_2()
                client.L().add(RetryPolicy())

                client.L().add(appRequestInterceptorWithoutUserToken)
                client.L().add(httpLoggingInterceptor)


                client.P(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)
                client.Q(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)
                client.d(AppConfig.pollIntervalSec.toLong(), TimeUnit.SECONDS)

                val retrofit = x7.G_2.b_2()
                    .c(AppConfig.apiBaseUrl+ "/").a(y7.a_2.f())
                    .f(client.b())
                    .d()

                return retrofit.b(InvitationServiceApi::class.java)
            }


    fun provideTripServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): TripServiceApi {

        val client = h7.z_2.a_2()
        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        // This is the only provider whose base URL is a literal rather than an AppConfig value, so
        // it does not follow configuration changes.
        val retrofit = x7.G_2.b_2()
            .c("https://tripservice.tracker.example/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(TripServiceApi::class.java)
    }

    fun provideEnterpriseApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): EnterpriseApi {

        val client = h7.z_2.a_2()
        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = x7.G_2.b_2()
            .c(AppConfig.enterpriseUrl+ "/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(EnterpriseApi::class.java)
    }

    fun provideAutomotiveServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): AutomotiveServiceApi {

        val client = h7.z_2.a_2()
        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = x7.G_2.b_2()
            .c(AppConfig.automotiveUrl+ "/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(AutomotiveServiceApi::class.java)
    }

    /**
     * The recall service is built against AppConfig.nhtsaUrl but still attaches the user-token
     * interceptor.
     */
    fun provideRecallServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): RecallServiceApi {

        val client = h7.z_2.a_2()

        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = x7.G_2.b_2()
            .c(AppConfig.nhtsaUrl+ "/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(RecallServiceApi::class.java)
    }



    /**
     * This uses AppConfig.automotiveUrl, the same base as provideAutomotiveServiceApi, and differs
     * from it only in the interface passed to b.
     */
    fun provideRecallVehicleInfoServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): RecallVehicleInfoServiceApi {

        val client = h7.z_2.a_2()

        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = x7.G_2.b_2()
            .c(AppConfig.automotiveUrl+ "/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(RecallVehicleInfoServiceApi::class.java)
    }



    /**
     * This delegates entirely to TripDirectionClientBuilder. None of the RetryPolicy, interceptor
     * or timeout settings used elsewhere in this module are applied here.
     */
    fun provideTripDirectionService(context: Context): TripDirectionAPIService {
        return TripDirectionClientBuilder().build(context)
    }

    /**
     * Returns its argument unchanged.
     */
    fun provideContext(context: Context): Context {
        return context
    }

    /**
     * Builds a new UserTokenInterceptor from the three dependencies on every call.
     */
    fun provideAppRequestInterceptor(preferences: PreferenceStore,
                                     accountManager: SessionManager,
                                     networkUtil: ErrorMapper
    ): UserTokenInterceptor
    {
        return UserTokenInterceptor(preferences, accountManager, networkUtil)
    }

    fun providePsapServiceApi(appRequestInterceptor: UserTokenInterceptor, httpLoggingInterceptor: a_2): PsapServiceApi {

        val client = h7.z_2.a_2()
        client.L().add(RetryPolicy())
        client.L().add(appRequestInterceptor)
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

        val retrofit = x7.G_2.b_2()
            .c(AppConfig.spectrumUrl+ "/").a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(PsapServiceApi::class.java)
    }

    /**
     * httpLoggingInterceptor is added before appRequestInterceptor here, the opposite of every
     * other provider. Keep this in mind when reordering.
     */
    fun providePlatformVinDecoderApi(appRequestInterceptor: UserTokenInterceptor,httpLoggingInterceptor: a_2): PlatformVinDecoderApi {

        val client = h7.z_2.a_2()

        client.L().add(RetryPolicy())
        client.L().add(httpLoggingInterceptor)
        client.L().add(appRequestInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        // No "/" is appended here, so AppConfig.vindecoderUrl is used exactly as configured.
        val retrofit = x7.G_2.b_2()
            .c(AppConfig.vindecoderUrl).a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(PlatformVinDecoderApi::class.java)
    }


    /**
     * The condition compares two fixed literals, so it is always false and the level passed to c
     * is always a_2.a_3.NONE.
     */
    fun provideHttpLoggingInterceptor(): a_2 {
        val httpLoggingInterceptor = a_2()
        // Body logging only for debug builds; this is a release build
        httpLoggingInterceptor.c( if ("release".equals("debug", true) ) {
            a_2.a_3.BODY
        } else {
            a_2.a_3.NONE
        })
        return httpLoggingInterceptor
    }

    /**
     * Returns a new PreferenceStore on each call.
     */
    fun providePreferences(cotext: Context): PreferenceStore {
        return PreferenceStore(cotext)
    }

    /**
     * Unlike provideAppRequestInterceptor, this takes no PreferenceStore.
     */
    fun provideRequestInterceptorWithoutUserToken(accountManager: SessionManager,
                                     networkUtil: ErrorMapper) : AnalyticsInterceptor
    {
        return AnalyticsInterceptor(accountManager, networkUtil)
    }
    /**
     * This client carries mapInterceptor and neither of the app's request interceptors.
     */
    fun provideMapGeoCoderServiceApi(httpLoggingInterceptor: a_2, mapInterceptor: MapInterceptor): MapGeoCoderServiceApi {

            val client = h7.z_2.a_2()
            client.L().add(RetryPolicy())
            client.L().add(mapInterceptor)
            client.L().add(httpLoggingInterceptor)

            // The base is a fixed literal plus "/geocode/" and does not come from AppConfig.
            val baseUrl="https://maps.googleapis.com"+ "/geocode/"
            client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
            client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
            client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)

            val retrofit = x7.G_2.b_2()
                .c(baseUrl).a(y7.a_2.f())
                .f(client.b())
                .d()

            return retrofit.b(MapGeoCoderServiceApi::class.java)
        }

    /**
     * This is the only API built without any request interceptor, so only RetryPolicy and
     * httpLoggingInterceptor are attached.
     */
    fun provideGalriVoApi(
    httpLoggingInterceptor: a_2
    ): GalriVoApi {
        val client = h7.z_2.a_2()

        client.L().add(RetryPolicy())
        client.L().add(httpLoggingInterceptor)
        client.P(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.Q(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        client.d(AppConfig.idleTimeoutSec.toLong(), TimeUnit.SECONDS)
        // No "/" is appended, so AppConfig.repairUrl is used exactly as configured.
        val retrofit = x7.G_2.b_2()
            .c(AppConfig.repairUrl)
            .a(y7.a_2.f())
            .f(client.b())
            .d()

        return retrofit.b(GalriVoApi::class.java)
    }

}
