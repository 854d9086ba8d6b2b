package app.trip

import android.content.Context
import app.network.NetworkConnectivity
import app.util.AppUtils
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.CityPlaces
import com.android.consumerapp.model.trip.places.Place
import com.android.consumerapp.model.trip.places.PlaceVisits
import com.android.consumerapp.model.trip.places.PlacesData
import com.android.consumerapp.model.trip.places.PlacesUIManager
import com.callador.goldstar.activity.model.TripModel
import javax.inject.Inject

/**
 * Builds places from each trip's end address, grouped under a "City, State" key, and publishes the
 * sorted result both to the shared placesData and to PlacesUIManager.
 */
class PlacesRepository @Inject constructor(
    private val context: Context,
    private val tripManager: TripEventStore,
    private val networkHandler: NetworkConnectivity
) {
    companion object {
        var placesData: PlacesData? = null
        val premiseType: String = "PREMISE";
    }

    /**
     * Return Arraylist of Places from trips
     * */
    fun loadPlaces(): ArrayList<CityPlaces> {
        // A fresh PlacesData on every call, so the result reflects only the current trip list and
        // replaces the previous shared value instead of merging into it.
        val placesData = PlacesData()
        val tripList = tripManager.getAllTrips()
        for (trip in tripList) {
            if (trip.endAddress == null) continue

            val address = trip.endAddress!!

            val city = address.city ?: ""
            // A missing state still yields a key, with an empty part after the comma.
            val state = address.stateOrProvince ?: ""
            val cityState = "$city, $state"
            val places = collectCityPlaces(cityState, placesData, trip, address)
            placesData.placesByCities.put(cityState, places)

        }
        val sortedPlacesData = AppUtils.sortPlacesByCity(placesData)
        PlacesRepository.placesData = sortedPlacesData


        PlacesUIManager.placesData = sortedPlacesData

        // True when at least one city group exists.
        var isEmptyPlaces = sortedPlacesData.placesByCities.size > 0


        tripManager.setRefreshing(isEmptyPlaces)

        //Group places according to cities
        return PlacesUIManager.getAllPlacesGroupedByCity(context)

    }

    fun getGroupedPlaces(): ArrayList<CityPlaces> {
        return PlacesUIManager.getAllPlacesGroupedByCity(context)
    }


    /**
     * Return or create places for a specific "City, State" key.
     */
    private fun collectCityPlaces(
        cityState: String,
        placesData: PlacesData,
        trip: TripModel,
        address: Address
    ): ArrayList<Place> {
        val places = getPlacesForCity(cityState, placesData)
        // A non-empty list means the city already has places, so the trip is matched against them.
        // An empty list gets the new place without any lookup.
        if (places.size > 0) {
            mergeTripIntoPlaces(places, trip, address)
        } else {
            addPlaceFromEndLocation(places, trip, address)
        }
        return places
    }

    /**
     * Return existing ArrayList or new one if missing.
     */
    private fun getPlacesForCity(cityState: String, placesData: PlacesData): ArrayList<Place> {
        return placesData.getPlacesByCity(cityState) ?: ArrayList()
    }

    /**
     * Merge a trip's end location into existing places for a city.
     * If a matching Place exists, append a visit; otherwise create and add a new Place.
     */
    private fun mergeTripIntoPlaces(places: ArrayList<Place>, trip: TripModel, address: Address) {
        val visitsList = ArrayList<PlaceVisits>()
        val placeVisits = PlaceVisits(trip.endDate)
        visitsList.add(placeVisits)

        val place = createPlace(Location(trip.endLat, trip.endLng), visitsList, address)
        // Matching relies on Place equality, not on the display name.
        if (places.contains(place)) {
            val foundPlace = places[places.indexOf(place)]
            // A visit already present under PlaceVisits equality is not added a second time.
            if (!foundPlace.visits.contains(placeVisits)) {
                // Create a new PlaceVisits instance to append to the found place
                foundPlace.visits.add(PlaceVisits(trip.endDate))
            }
        } else {
            places.add(place)
        }
    }

    /**
     * Add a new Place created from the trip end location to the provided places list.
     */
    private fun addPlaceFromEndLocation(
        places: ArrayList<Place>,
        trip: TripModel,
        address: Address
    ) {
        val visitsList = ArrayList<PlaceVisits>()
        val placeVisits = PlaceVisits(trip.endDate)
        visitsList.add(placeVisits)
        places.add(createPlace(Location(trip.endLat, trip.endLng), visitsList, address))
    }

    private fun createPlace(endLatLng: Location, visitsList: ArrayList<PlaceVisits>, address: Address): Place {
        // Commas become spaces, e.g. "Main St, Springfield" gives "Main St  Springfield". A null
        // join result gives "", which falls through to coordinates.
        var placeName = AppUtils.joinAddressParts(address)?.replace(",", " ") ?: ""

        // If placeName is empty or "--", use latitude and longitude
        if (placeName.isEmpty() || placeName == "--") {
            // e.g. lat 33.5, lng -86.8 gives "33.5,-86.8".
            placeName = "${endLatLng.lat},${endLatLng.lng}"
        }

        // The same placeName fills both name arguments.
        return Place(
            endLatLng,
            "",
            visitsList,
            placeName,
            placeName,
            false
        )
    }
}
