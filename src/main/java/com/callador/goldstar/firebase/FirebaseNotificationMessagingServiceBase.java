/*
 * Gives the messaging service Hilt member injection and exposes its component. onCreate injects
 * before the superclass starts, and injectMembers reaches the component through
 * generatedComponent(), which delegates to a component manager created on first request. The
 * manager is built once under a private lock and published through a volatile field, and
 * subclasses can supply a different one by overriding createComponentManager().
 */
package com.callador.goldstar.firebase;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import remoteconfig.FirebaseNotificationMessagingService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class FirebaseNotificationMessagingServiceBase extends FirebaseMessagingService implements
        GeneratedComponentManager<Object> {
    /**
     * A private monitor used only to guard creation of the component manager, so no outside code
     * can contend for it.
     */
    private final Object componentLock = new Object();

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed manager.
     */
    private volatile ServiceComponentManager componentManager;

    private boolean injected = false;

    FirebaseNotificationMessagingServiceBase() {}

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate(), so injected fields are already set when the
        // superclass's startup work runs.
        injectMembers();
        super.onCreate();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectMembers() {
        // Repeated onCreate or direct calls inject only the first time, because the flag is set
        // before the injector is called.
        if (!injected) {
            injected = true;
            ((FirebaseNotificationMessagingService_GeneratedInjector) generatedComponent())
                    .injectFirebaseNotificationMessagingService((FirebaseNotificationMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }
}
