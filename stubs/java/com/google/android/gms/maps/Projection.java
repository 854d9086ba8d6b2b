// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project:
// screen <-> lat/lng by Web-Mercator around the camera target, centred in the map view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    final int width, height;

    Projection(CameraPosition camera, int width, int height) { this.camera = camera; this.width = width; this.height = height; }

    static float density() { return android.content.res.Resources.getSystem().getDisplayMetrics().density; }
    /** 0..1 across the world. */
    static double worldX(double lng) { return lng / 360 + 0.5; }
    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
    /**
     * Only the target and zoom shape the mapping: camera tilt and bearing are ignored here, while
     * the real Projection takes both into account.
     */
    private double scale() { return 256 * density() * Math.pow(2, camera.zoom); }

    public Point toScreenLocation(LatLng p) {
        double s = scale();
        return new Point((int) Math.round((worldX(p.longitude) - worldX(camera.target.longitude)) * s + width / 2.0),
                (int) Math.round((worldY(p.latitude) - worldY(camera.target.latitude)) * s + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = scale();
        double x = worldX(camera.target.longitude) + (p.x - width / 2.0) / s, y = worldY(camera.target.latitude) + (p.y - height / 2.0) / s;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), (x - 0.5) * 360);
    }
}
