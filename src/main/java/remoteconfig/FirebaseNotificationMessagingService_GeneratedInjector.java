/*
 * Contract through which the service component fills the Firebase messaging service's injected
 * fields, given the service.
 */
package remoteconfig;

import com.callador.goldstar.firebase.FirebaseNotificationMessagingService;

/** Implemented by the service component; FirebaseNotificationMessagingServiceBase casts it to this to inject the service. */
public interface FirebaseNotificationMessagingService_GeneratedInjector {
    void injectFirebaseNotificationMessagingService(FirebaseNotificationMessagingService service);
}
