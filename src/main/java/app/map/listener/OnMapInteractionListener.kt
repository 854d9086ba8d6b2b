/*
 * Implementers must write the eleven abstract callbacks; the rest default to no-ops, except
 * onMapLongClick.
 */
package app.map.listener

import com.google.android.gms.maps.model.LatLng

/**
 * What the geofence map screen hears from its sheet, toolbar and map. The map fragment reports
 * taps, long presses and camera moves; a long press on the map is the screen's long press.
 */
interface OnMapInteractionListener {
    fun reloadState()
    fun onMapLongPress(latLng: LatLng?)
    fun onSheetDragSettled()
    fun onSheetCollapsedStatus()
    fun onSheetHidden()
    fun onSheetExpanding()
    fun onSheetSettled()
    fun onNavigationClick()
    fun onGeofenceSelected(index: Int)
    fun onInputDismissed()
    fun onBackPressed(): Boolean
    fun onMapClick() {}
    /**
     * Forwards the map's long click to onMapLongPress, so overriding this method bypasses that.
     */
    fun onMapLongClick(latLng: LatLng) = onMapLongPress(latLng)
    fun onCameraMoved() {}
    fun onMyLocationRequested() {}
    fun onLocationAnimationEnd() {}
    fun onCameraAnimationEnd() {}
    fun onGeofenceAnimationEnd() {}
}
