// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Flags are only stored: the map draws no zoom controls, compass, location button or toolbar,
     * and zoom gestures never zoom, unlike the real SDK.
     */
    private boolean zoomControls, compass = true, myLocationButton = true, mapToolbar = true, scrollGestures = true, zoomGestures = true;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setAllGesturesEnabled(boolean enabled) { scrollGestures = enabled; zoomGestures = enabled; }
}
