/*
 * Shows a single alert marker on the map and centres the camera on it. setAlertPosition stores the
 * position and icon, and onMapSetupComplete hides two map buttons; both then redraw. Because the
 * redraw returns early while the map is null, whichever of the two calls comes last draws the
 * marker. Each redraw clears the map first, so only one marker remains.
 */
package com.callador.goldstar.alerts

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import app.map.BaseMapFragment
import app.config.AppConfig
import app.util.AppUtils

class AlertLocationFragment : BaseMapFragment() {
    /**
     * 0 until setAlertPosition supplies the drawable used for the marker.
     */
    private var markerIconRes = 0
    private var alertPosition: LatLng? = null

    private fun updateMapCamera() {
        if (getGoogleMap() == null)
            return

        clearMap()

        val boundsBuilder = LatLngBounds.Builder()

        alertPosition?.let {
            addAlertMarker(it)
            boundsBuilder.include(it)
        }
    }

    private fun addAlertMarker(latLng: LatLng?) {
        if (getGoogleMap() == null || latLng == null) return

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        // The icon's bottom centre sits on the alert point.
        markerOptions.anchor(.5f, 1f)
        markerOptions.icon(AppUtils.drawableToBitmapDescriptor(requireContext(), markerIconRes))
        getGoogleMap()?.addMarker(markerOptions)
        alertPosition?.let {
            // The camera jumps without animation to the alert at the app's default zoom.
            getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, AppConfig.defaultZoom))
        }
    }

    override fun onMapSetupComplete() {
        baseMapBinding.firstFab.visibility = View.GONE
        baseMapBinding.thirdFab.visibility = View.GONE
        updateMapCamera()
    }

    fun setAlertPosition(alertPosition: LatLng, markerIconRes: Int) {
        this.alertPosition = alertPosition
        this.markerIconRes = markerIconRes
        updateMapCamera()
    }
}
