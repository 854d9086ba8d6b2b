// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project:
// Google Play services is missing here. The map keeps its markers, shapes and camera; a MapView draws them.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1, REASON_API_ANIMATION = 2, REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable redraw = this::invalidate;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f, maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean buildings = true, indoor = true, traffic, myLocation;
    private OnMarkerClickListener markerClick;
    private OnMapClickListener mapClick;
    private OnMapLongClickListener mapLongClick;
    private OnPolygonClickListener polygonClick;
    private OnCameraMoveStartedListener moveStarted;
    private OnMapLoadedCallback loaded;
    View view;

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers, redraw); markers.add(m); invalidate(); return m; }
    public Polygon addPolygon(PolygonOptions options) { Polygon p = new Polygon(options, polygons, redraw); polygons.add(p); invalidate(); return p; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines, redraw); polylines.add(p); invalidate(); return p; }
    public void clear() { markers.clear(); polygons.clear(); polylines.clear(); invalidate(); }

    public void moveCamera(CameraUpdate update) { apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }
    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // The camera jumps at once and onFinish runs synchronously; the Maps SDK animates and
        // calls back when done, or calls onCancel if interrupted.
        apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        if (callback != null) callback.onFinish();
    }
    public CameraPosition getCameraPosition() { return camera; }
    public float getMaxZoomLevel() { return maxZoom; }
    public float getMinZoomLevel() { return minZoom; }
    public void setMinZoomPreference(float zoom) { minZoom = zoom; if (maxZoom < zoom) maxZoom = zoom; moveTo(camera.target, camera.zoom, 0); }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; if (minZoom > zoom) minZoom = zoom; moveTo(camera.target, camera.zoom, 0); }
    public void resetMinMaxZoomPreference() { minZoom = 2f; maxZoom = 21f; }

    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; invalidate(); }
    public boolean setMapStyle(MapStyleOptions options) {
        style = options;
        // Always true and the style never affects drawing; the Maps SDK returns false when the
        // style cannot be parsed.
        return true;
    }
    public UiSettings getUiSettings() { return uiSettings; }
    /**
     * These four flags are only stored and never drawn, and no location permission is checked,
     * where the Maps SDK throws SecurityException.
     */
    public void setBuildingsEnabled(boolean enabled) { buildings = enabled; }
    public void setIndoorEnabled(boolean enabled) { indoor = enabled; }
    public void setTrafficEnabled(boolean enabled) { traffic = enabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocation = enabled; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { mapLongClick = l; }
    public void setOnPolygonClickListener(OnPolygonClickListener l) { polygonClick = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { moveStarted = l; }
    /** Runs once the map has a laid-out view (at once if it already has one). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { loaded = callback; onSized(); }

    /** Web-Mercator projection around the camera target, centred in the view (display size until laid out). */
    public Projection getProjection() {
        int w = view != null && view.getWidth() > 0 ? view.getWidth() : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = view != null && view.getHeight() > 0 ? view.getHeight() : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
        return new Projection(camera, w, h);
    }

    // ---- internals used by CameraUpdate and MapView ----

    void apply(CameraUpdate u, int reason) {
        if (u.bounds == null) { moveTo(u.target != null ? u.target : camera.target, Float.isNaN(u.zoom) ? camera.zoom : u.zoom, reason); return; }
        Projection p = getProjection();
        int w = u.width > 0 ? u.width : p.width, h = u.height > 0 ? u.height : p.height;
        LatLngBounds b = u.bounds;
        double dx = Projection.worldX(b.northeast.longitude) - Projection.worldX(b.southwest.longitude);
        if (dx < 0) dx += 1;
        double dy = Projection.worldY(b.southwest.latitude) - Projection.worldY(b.northeast.latitude);
        double tile = 256 * Projection.density();
        double scale = Math.min(Math.max(1, w - 2 * u.padding) / (tile * dx), Math.max(1, h - 2 * u.padding) / (tile * dy));
        moveTo(b.getCenter(), (float) (Math.log(scale) / Math.log(2)), reason);
    }

    void moveTo(LatLng target, float zoom, int reason) {
        // Bearing and tilt are reset to 0 on every move, while the Maps SDK keeps them across
        // target and zoom updates.
        camera = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom)), 0f, 0f);
        if (reason != 0 && moveStarted != null) moveStarted.onCameraMoveStarted(reason);
        invalidate();
    }

    void onSized() {
        if (loaded != null && view != null && view.getWidth() > 0) { OnMapLoadedCallback c = loaded; loaded = null; c.onMapLoaded(); }
    }

    void invalidate() { if (view != null) view.invalidate(); }

    void tap(float x, float y, boolean longPress) {
        Projection p = getProjection();
        LatLng at = p.fromScreenLocation(new Point((int) x, (int) y));
        if (longPress) { if (mapLongClick != null) mapLongClick.onMapLongClick(at); return; }
        float r = 24 * Projection.density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            Point s = p.toScreenLocation(m.getPosition());
            if (Math.abs(s.x - x) <= r && s.y - y <= 2 * r && y - s.y <= r) {
                // An unhandled tap only centres the marker; the Maps SDK also shows its info
                // window.
                if (markerClick == null || !markerClick.onMarkerClick(m)) moveTo(m.getPosition(), camera.zoom, OnCameraMoveStartedListener.REASON_API_ANIMATION);
                return;
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon g = polygons.get(i);
            if (g.isClickable() && contains(g.getPoints(), at)) { if (polygonClick != null) polygonClick.onPolygonClick(g); return; }
        }
        if (mapClick != null) mapClick.onMapClick(at);
    }

    void pan(float dx, float dy) {
        Projection p = getProjection();
        moveTo(p.fromScreenLocation(new Point((int) (p.width / 2f + dx), (int) (p.height / 2f + dy))), camera.zoom, OnCameraMoveStartedListener.REASON_GESTURE);
    }

    void draw(Canvas c) {
        // Only a flat colour per map type is painted, with no map tiles.
        int bg = mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID ? 0xFF5D6B4E : mapType == MAP_TYPE_TERRAIN ? 0xFFE4EBD5 : mapType == MAP_TYPE_NONE ? Color.WHITE : 0xFFEEEAE3;
        c.drawColor(bg);
        Projection p = getProjection();
        for (Polygon g : polygons) g.draw(c, p);
        for (Polyline l : polylines) l.draw(c, p);
        for (Marker m : markers) m.draw(c, p);
        Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);
        t.setColor(0xFF666666);
        t.setTextSize(11 * Projection.density());
        c.drawText(String.format(java.util.Locale.US, "%.5f, %.5f  z%.1f", camera.target.latitude, camera.target.longitude, camera.zoom), 8, p.height - 8, t);
    }

    private static boolean contains(List<LatLng> pts, LatLng q) {
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            LatLng a = pts.get(i), b = pts.get(j);
            if ((a.latitude > q.latitude) != (b.latitude > q.latitude)
                    && q.longitude < (b.longitude - a.longitude) * (q.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) in = !in;
        }
        return in;
    }
}
