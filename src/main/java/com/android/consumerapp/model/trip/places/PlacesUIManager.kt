/*
 * Singleton that turns the shared placesData into per-city stop summaries and looks up one city's
 * places. placesData must be set first, or the summary list comes back empty and the lookup
 * returns null.
 */
package com.android.consumerapp.model.trip.places

import android.content.Context
import com.android.consumerapp.R

object PlacesUIManager {
    var placesData: PlacesData? = null
    var stops: String? = null

    fun getAllPlacesGroupedByCity(context: Context): ArrayList<CityPlaces> {
        val cityPlaceList = ArrayList<CityPlaces>()
        placesData?.let {
            it.placesByCities.forEach {
                // Overwrites the shared stops field on each city. Three places give "3 " plus the
                // stops string, while one or zero places take the singular stop string.
                stops = if (it.value.size > 1)
                    it.value.size.toString()
                        .plus(" ").plus(context.getString(R.string.stops))
                else
                    it.value.size.toString().plus(" ")
                        .plus(context.getString(R.string.stop))
                cityPlaceList.add(CityPlaces(it.key, stops ?: "0 Stop"))
            }
        }
        if (cityPlaceList.size > 1) {
            // The summaries are returned in ascending city-name order.
            cityPlaceList.sortBy { it.cityName }
        }
        return cityPlaceList
    }

    fun getPlacesByCity(cityName: String): ArrayList<Place>? {
        return placesData?.let {
            var ac = it.placesByCities
            ac[cityName]
        }
    }

}
