/*
 * Contract through which a component injects the geofence fragment.
 */
package geofence;

import com.callador.goldstar.geofence.view.GeofenceFragment;

public interface GeofenceFragment_GeneratedInjector {
    void injectGeofenceFragment(GeofenceFragment fragment);
}
