// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.List;

/** A marker on a GoogleMap; made by GoogleMap.addMarker. Drawn as its icon, or a red pin dot without one. */
public final class Marker {
    private final List<Marker> owner;
    private final Runnable redraw;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;

    public Marker(MarkerOptions o, List<Marker> owner, Runnable redraw) {
        this.owner = owner; this.redraw = redraw;
        position = o.position; title = o.title; icon = o.icon; anchorU = o.anchorU; anchorV = o.anchorV;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng latLng) { position = latLng; redraw.run(); }
    public String getTitle() { return title; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; redraw.run(); }
    public void remove() { owner.remove(this); redraw.run(); }

    /** Stand-in plumbing: paints the marker for MapView. */
    public void draw(Canvas c, Projection p) {
        if (position == null) return;
        Point s = p.toScreenLocation(position);
        if (icon != null && icon.bitmap != null) {
            c.drawBitmap(icon.bitmap, s.x - anchorU * icon.bitmap.getWidth(), s.y - anchorV * icon.bitmap.getHeight(), null);
            return;
        }
        float r = 7 * android.content.res.Resources.getSystem().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFEA4335);
        c.drawCircle(s.x, s.y - r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF7A1F17);
        c.drawCircle(s.x, s.y - r, r, paint);
    }
}
