/*
 * Contract through which a component injects the geofence map fragment.
 */
package geofence;

import app.geofence.map.GeofenceMapFragment;

public interface GeofenceMapFragment_GeneratedInjector {
    void injectGeofenceMapFragment(GeofenceMapFragment fragment);
}
