// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: a target and/or zoom (NaN keeps the zoom), or bounds to fit in width x height (0 = the map's size). */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target; this.zoom = zoom; this.bounds = bounds; this.width = width; this.height = height; this.padding = padding;
    }
}
