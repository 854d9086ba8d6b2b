/*
 * toString gives "via:lat,lng" using Locale.US so decimals use dots, and an empty string when
 * latLng is null.
 */
package com.callador.goldstar.model

import com.google.android.gms.maps.model.LatLng
import java.util.Locale

data class LatLngQueryString(val latLng: LatLng?) {
    override fun toString() = latLng?.let {
        String.format(
            Locale.US, "via:%f,%f", it.latitude, it.longitude
        )
    } ?: ""
}
