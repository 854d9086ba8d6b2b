package com.callador.goldstar;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import home.HomeActivity_GeneratedInjector;

/**
 * The application's one component: every entry point and injector that the application, screens
 * and services cast it to.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        FragmentGetContextFix.FragmentGetContextFixModule.class,
        GoldStarModule.class
})
public abstract class GoldStarComponent extends GeneratedInjectorBase implements
        BaseActivityInjector,
        HomeActivity_GeneratedInjector {
}
