package com.callador.goldstar;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import com.callador.goldstar.di.AuthWiring;
import com.callador.goldstar.di.HomeWiring;
import com.callador.goldstar.di.TripsWiring;
import com.callador.goldstar.di.AlertsWiring;
import com.callador.goldstar.di.GeofenceWiring;
import com.callador.goldstar.di.AccountWiring;
import com.callador.goldstar.di.ServiceWiring;
import com.callador.goldstar.di.MiscWiring;
import home.HomeActivity_GeneratedInjector;

/**
 * The application's one component: every entry point and injector that the application, screens
 * and services cast it to.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        GoldStarModule.class,
        AuthWiring.Bindings.class,
        HomeWiring.Bindings.class,
        TripsWiring.Bindings.class,
        AlertsWiring.Bindings.class,
        GeofenceWiring.Bindings.class,
        AccountWiring.Bindings.class,
        ServiceWiring.Bindings.class,
        MiscWiring.Bindings.class
})
public abstract class GoldStarComponent extends GeneratedInjectorBase implements
        BaseActivityInjector,
        HomeActivity_GeneratedInjector,
        AuthWiring.Injectors,
        HomeWiring.Injectors,
        TripsWiring.Injectors,
        AlertsWiring.Injectors,
        GeofenceWiring.Injectors,
        AccountWiring.Injectors,
        ServiceWiring.Injectors,
        MiscWiring.Injectors {
}
