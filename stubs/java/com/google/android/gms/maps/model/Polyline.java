// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/** A line on a GoogleMap; made by GoogleMap.addPolyline. */
public final class Polyline {
    private final List<Polyline> owner;
    private final Runnable redraw;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(PolylineOptions o, List<Polyline> owner, Runnable redraw) {
        this.owner = owner; this.redraw = redraw;
        points = new ArrayList<>(o.points); color = o.color; width = o.width;
    }

    public void remove() { owner.remove(this); redraw.run(); }

    /** Stand-in plumbing: paints the line for MapView. */
    public void draw(Canvas c, Projection p) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // Joins are always round here; the real SDK's default joint type is mitered.
        paint.setStrokeJoin(Paint.Join.ROUND);
        c.drawPath(path(points, p, false), paint);
    }

    static Path path(List<LatLng> points, Projection p, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point s = p.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
        }
        if (close) path.close();
        return path;
    }
}
