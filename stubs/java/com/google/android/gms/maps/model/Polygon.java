// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/** A filled, outlined polygon on a GoogleMap; made by GoogleMap.addPolygon. */
public final class Polygon {
    private final List<Polygon> owner;
    private final Runnable redraw;
    private List<LatLng> points;
    private int fillColor, strokeColor;
    private float strokeWidth;
    private final boolean clickable;

    public Polygon(PolygonOptions o, List<Polygon> owner, Runnable redraw) {
        this.owner = owner; this.redraw = redraw;
        // The options' zIndex is not kept, so polygons draw in list order; the real SDK stacks
        // overlays by zIndex.
        points = new ArrayList<>(o.points); fillColor = o.fillColor; strokeColor = o.strokeColor; strokeWidth = o.strokeWidth; clickable = o.clickable;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); redraw.run(); }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; redraw.run(); }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; redraw.run(); }
    public boolean isClickable() { return clickable; }
    public void remove() { owner.remove(this); redraw.run(); }

    /** Stand-in plumbing: paints the polygon for MapView. */
    public void draw(Canvas c, Projection p) {
        Path path = Polyline.path(points, p, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        c.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        c.drawPath(path, paint);
    }
}
