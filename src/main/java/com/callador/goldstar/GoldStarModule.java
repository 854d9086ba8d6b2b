/*
 * Installs the app-wide singletons in one Dagger module. It binds Hilt's service and
 * activity-retained component builders to this app's subcomponents, and it enters one view model
 * into the class-keyed ViewModel map. It also builds the network stack. Context feeds
 * PreferenceStore, then AccountRepository, then SessionManager, and those three produce
 * UserTokenInterceptor. Each Retrofit API then gets either that interceptor or
 * AnalyticsInterceptor, always together with the shared logging interceptor. Most providers
 * delegate to one static ServiceModule, so every object they build comes from the same helper
 * instance.
 */
package com.callador.goldstar;

import android.content.Context;

import java.util.Set;

import javax.inject.Named;
import javax.inject.Singleton;

import app.account.SessionManager;
import app.di.ServiceModule;
import app.network.AnalyticsInterceptor;
import app.network.ApiKeyInterceptor;
import app.network.NetworkConnectivity;
import app.network.UserTokenInterceptor;
import app.util.ErrorMapper;
import com.callador.goldstar.data.PreferenceStore;
import com.callador.goldstar.interactor.TripDirectionAPIService;
import com.callador.goldstar.interactor.serviceapi.AutomotiveServiceApi;
import com.callador.goldstar.interactor.serviceapi.EnterpriseApi;
import com.callador.goldstar.interactor.serviceapi.GalriVoApi;
import com.callador.goldstar.interactor.serviceapi.IdentityServiceApi;
import com.callador.goldstar.interactor.serviceapi.InvitationServiceApi;
import com.callador.goldstar.interactor.serviceapi.MapGeoCoderServiceApi;
import com.callador.goldstar.interactor.serviceapi.NSpireApi;
import com.callador.goldstar.interactor.serviceapi.PlatformVinDecoderApi;
import com.callador.goldstar.interactor.serviceapi.PsapServiceApi;
import com.callador.goldstar.interactor.serviceapi.RecallServiceApi;
import com.callador.goldstar.interactor.serviceapi.RecallVehicleInfoServiceApi;
import com.callador.goldstar.interactor.serviceapi.TripServiceApi;
import com.callador.goldstar.repository.AccountRepository;
import androidx.lifecycle.ViewModel;
import app.preferences.LanguagePreferencesViewModel;
import dagger.Binds;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.qualifiers.ApplicationContext;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The application's singletons: ServiceModule's Retrofit and OkHttp providers and the account
 * classes they need.
 */
@Module(subcomponents = {GoldStarServiceComponent.class, GoldStarRetainedComponent.class})
public abstract class GoldStarModule {
    // Dagger calls only the static providers of this abstract module and never creates an instance
    // of it, so the shared ServiceModule delegate has to live in a static field.
    private static final ServiceModule SERVICES = new ServiceModule();

    // Hilt asks for its generic ServiceComponentBuilder, and this binding hands it
    // GoldStarServiceComponent's builder instead. Services are therefore injected through
    // GoldStarServiceComponent.
    @Binds
    abstract ServiceComponentBuilder serviceComponentBuilder(GoldStarServiceComponent.Builder builder);

    @Binds
    abstract ActivityRetainedComponentBuilder retainedComponentBuilder(GoldStarRetainedComponent.Builder builder);

    // Contributes to the Map<Class<?>, ViewModel> that the wiring modules' Bindings also fill. If
    // two contributions use the same class key, the Dagger build fails.
    @Binds @IntoMap @ClassKey(LanguagePreferencesViewModel.class)
    abstract ViewModel languagePreferencesViewModel(LanguagePreferencesViewModel viewModel);

    @Provides @Singleton
    static PreferenceStore preferences(@ApplicationContext Context context) {
        return SERVICES.providePreferences(context);
    }

    @Provides @Singleton
    static AccountRepository accountRepository(PreferenceStore preferences, @ApplicationContext Context context) {
        return new AccountRepository(preferences, context);
    }

    // Stores the new SessionManager as the companion's static instance before returning it. Code
    // that reads SessionManager.Companion.getInstance() outside injection then gets the object the
    // graph holds. @Singleton makes setInstance run once per component.
    @Provides @Singleton
    static SessionManager sessionManager(AccountRepository repository) {
        SessionManager.Companion.setInstance(new SessionManager(repository));
        return SessionManager.Companion.getInstance();
    }

    @Provides @Singleton
    static NetworkConnectivity networkConnectivity(@ApplicationContext Context context) {
        return new NetworkConnectivity(context);
    }

    // Unscoped, so every injection point gets its own ErrorMapper.
    @Provides
    static ErrorMapper errorMapper(@ApplicationContext Context context) {
        return new ErrorMapper(context);
    }

    // Supplies the unqualified Context binding from the application context. It is unscoped, so
    // ServiceModule is asked again on each injection.
    @Provides
    static Context context(@ApplicationContext Context context) {
        return SERVICES.provideContext(context);
    }

    // Among the APIs here, only mapGeoCoderServiceApi takes this key interceptor.
    @Provides @Singleton
    static ApiKeyInterceptor mapInterceptor(@ApplicationContext Context context) {
        return new ApiKeyInterceptor(context);
    }

    @Provides @Singleton
    static HttpLoggingInterceptor httpLoggingInterceptor() {
        return SERVICES.provideHttpLoggingInterceptor();
    }

    // Built from the stored preferences, the session manager and the error mapper. Every provider
    // below that asks for UserTokenInterceptor shares this one instance.
    @Provides @Singleton
    static UserTokenInterceptor userTokenInterceptor(PreferenceStore preferences, SessionManager accountManager, ErrorMapper networkUtil) {
        return SERVICES.provideAppRequestInterceptor(preferences, accountManager, networkUtil);
    }

    // Takes no PreferenceStore. Only the identity and invitation APIs below use it.
    @Provides @Singleton
    static AnalyticsInterceptor analyticsInterceptor(SessionManager accountManager, ErrorMapper networkUtil) {
        return SERVICES.provideRequestInterceptorWithoutUserToken(accountManager, networkUtil);
    }

    // Each API provider pairs one request interceptor with the shared logging interceptor.
    // @Singleton makes each Retrofit interface get built once.
    @Provides @Singleton
    static NSpireApi nSpireApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideNSpireApi(interceptor, logging);
    }

    @Provides @Singleton
    static IdentityServiceApi identityServiceApi(AnalyticsInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideIdentityServiceApi(interceptor, logging);
    }

    @Provides @Singleton
    static InvitationServiceApi invitationServiceApi(AnalyticsInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideInvitationServiceApi(interceptor, logging);
    }

    @Provides @Singleton
    static TripServiceApi tripServiceApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideTripServiceApi(interceptor, logging);
    }

    @Provides @Singleton
    static EnterpriseApi enterpriseApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideEnterpriseApi(interceptor, logging);
    }

    @Provides @Singleton
    static AutomotiveServiceApi automotiveServiceApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideAutomotiveServiceApi(interceptor, logging);
    }

    @Provides @Singleton
    static RecallServiceApi recallServiceApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideRecallServiceApi(interceptor, logging);
    }

    @Provides @Singleton
    static RecallVehicleInfoServiceApi recallVehicleInfoServiceApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.provideRecallVehicleInfoServiceApi(interceptor, logging);
    }

    // Built from the Context alone, with neither a request interceptor nor the logging
    // interceptor.
    @Provides @Singleton
    static TripDirectionAPIService tripDirectionService(@ApplicationContext Context context) {
        return SERVICES.provideTripDirectionService(context);
    }

    @Provides @Singleton
    static PsapServiceApi psapServiceApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.providePsapServiceApi(interceptor, logging);
    }

    // An injection point must carry the same @Named("PlatformVinDecoderApi") qualifier. An
    // unqualified request for PlatformVinDecoderApi finds no binding.
    @Provides @Singleton @Named("PlatformVinDecoderApi")
    static PlatformVinDecoderApi platformVinDecoderApi(UserTokenInterceptor interceptor, HttpLoggingInterceptor logging) {
        return SERVICES.providePlatformVinDecoderApi(interceptor, logging);
    }

    // Unlike the other providers, this one takes the logging interceptor first and the key
    // interceptor second.
    @Provides @Singleton
    static MapGeoCoderServiceApi mapGeoCoderServiceApi(HttpLoggingInterceptor logging, ApiKeyInterceptor mapInterceptor) {
        return SERVICES.provideMapGeoCoderServiceApi(logging, mapInterceptor);
    }

    // The only interceptor is logging, and injection points need the @Named("GalriVoApi")
    // qualifier.
    @Provides @Singleton @Named("GalriVoApi")
    static GalriVoApi galriVoApi(HttpLoggingInterceptor logging) {
        return SERVICES.provideGalriVoApi(logging);
    }
}
