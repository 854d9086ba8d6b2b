// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project:
// draws its GoogleMap plainly (background by map type, polygons, polylines, markers); taps, long presses
// and drags reach the map's listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map;
    private final GestureDetector gestures;

    public MapView(Context context) { this(context, null, new GoogleMap()); }
    public MapView(Context context, AttributeSet attrs) { this(context, attrs, new GoogleMap()); }

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        map.view = this;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapUp(MotionEvent e) { map.tap(e.getX(), e.getY(), false); return true; }
            @Override public void onLongPress(MotionEvent e) { map.tap(e.getX(), e.getY(), true); }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.getUiSettings().isScrollGesturesEnabled()) map.pan(dx, dy);
                return true;
            }
        });
    }

    /**
     * The callback runs at once, inside this call; the real MapView hands the map over later, on
     * the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) { callback.onMapReady(map); }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) { super.onSizeChanged(w, h, oldw, oldh); map.onSized(); }
    @Override protected void onDraw(Canvas canvas) { map.draw(canvas); }
    @Override public boolean onTouchEvent(MotionEvent event) { return gestures.onTouchEvent(event) || super.onTouchEvent(event); }
}
