/*
 * Keeps Place lists under city-name keys; a null city returns a fresh empty list, and an unknown
 * city returns null.
 */
package com.android.consumerapp.model.trip.places

class PlacesData {
    var placesByCities: HashMap<String, ArrayList<Place>> = HashMap()

    fun getPlacesByCity(city: String?): ArrayList<Place>? {
        return if (city != null) {
            placesByCities[city]
        } else {
            ArrayList()
        }
    }
}
