/*
 * Contract through which a component injects the create-geofence fragment.
 */
package geofence;

import app.geofence.map.CreateGeofenceFragment;

public interface CreateGeofenceFragment_GeneratedInjector {
    void injectCreateGeofenceFragment(CreateGeofenceFragment fragment);
}
