// Stand-in for play-services-location's FusedLocationProviderClient, written for this project: hands on to
// android.location.LocationManager (every provider but "passive"), so fixes come from the platform (or Robolectric's shadow).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationListener, android.location.LocationListener> LISTENERS = new HashMap<>();
    private final LocationManager lm;

    FusedLocationProviderClient(Context context) { lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); }

    /** The newest last-known fix of any provider, or null. */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String p : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return Tasks.forResult(best);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        removeLocationUpdates(listener);
        android.location.LocationListener relay = listener::onLocationChanged;
        synchronized (LISTENERS) { LISTENERS.put(listener, relay); }
        for (String p : lm.getAllProviders()) {
            // Only the fastest interval reaches the platform, as its minimum time; the request's
            // interval and priority, which the fused provider honours, are ignored.
            if (!LocationManager.PASSIVE_PROVIDER.equals(p)) lm.requestLocationUpdates(p, request.getFastestInterval(), 0f, relay, looper);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener relay;
        synchronized (LISTENERS) { relay = LISTENERS.remove(listener); }
        if (relay != null) lm.removeUpdates(relay);
        return Tasks.forResult(null);
    }
}
