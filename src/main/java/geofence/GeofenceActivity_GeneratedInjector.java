/*
 * Contract through which a component injects the geofence screen.
 */
package geofence;

import com.callador.goldstar.geofence.view.GeofenceActivity;

public interface GeofenceActivity_GeneratedInjector {
    void injectGeofenceActivity(GeofenceActivity activity);
}
