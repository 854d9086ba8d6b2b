/*
 * Formats the raw latitude and longitude, unrounded, with a comma and no space, for example
 * "33.5,-117.25".
 */
package com.android.consumerapp.model

import com.google.android.gms.maps.model.LatLng

/**
 * A Directions query point: toString() gives "lat,lng", as sent in origin and destination.
 */
data class LatLngModel(val latLng: LatLng) {
    override fun toString() = "${latLng.latitude},${latLng.longitude}"
}
