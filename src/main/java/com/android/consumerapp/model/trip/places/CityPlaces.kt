/*
 * Immutable pair of a city name and its ready-made stop-count text.
 */
package com.android.consumerapp.model.trip.places

data class CityPlaces(val cityName: String, val placesVisited: String)
