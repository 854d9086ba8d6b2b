/*
 * Declares the per-service subcomponent. Because it extends FirebaseNotificationMessagingService's
 * generated injector, it can inject that service's members. GoldStarModule binds its Builder to
 * Hilt's ServiceComponentBuilder.
 */
package com.callador.goldstar;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import remoteconfig.FirebaseNotificationMessagingService_GeneratedInjector;

/** The component ServiceComponentManager builds for each service. */
@Subcomponent
public interface GoldStarServiceComponent extends ServiceComponent, FirebaseNotificationMessagingService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
}
