package app.trip

import android.content.Context
import android.text.TextUtils
import app.util.AppUtils
import com.android.consumerapp.model.Address
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.trip.places.CityPlaces
import com.android.consumerapp.model.trip.places.Place
import com.android.consumerapp.model.trip.places.PlaceVisits
import com.android.consumerapp.model.trip.places.PlacesData
import com.android.consumerapp.model.trip.places.PlacesUIManager
import com.callador.goldstar.model.EventsCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Groups event locations into places per city or state and publishes the result to
 * PlacesUIManager.
 */
class PlacesLoader @Inject constructor(private val context: Context) {

    private var placesJob: Job? = null
    private var placesData: PlacesData? = null

    fun getPlacesData(): PlacesData? = placesData

    fun hasNoPlacesData(): Boolean = placesData == null

    /**
     * Loads places data asynchronously from an EventsCollection.
     * @param eventsCollection Source of events
     * @param onComplete Callback executed after data is loaded
     */
    fun loadPlaces(eventsCollection: EventsCollection, onComplete: () -> Unit) {
        // The work runs on Dispatchers.IO, and onComplete is called on that same background
        // thread, not on Main. A caller that touches views must switch threads itself.
        placesJob = CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
            buildPlacesByCity(eventsCollection)
            onComplete()
        }
    }

    /**
     * Build `PlacesData` from fetched events.
     * @param fetchedEvents The events collection
     * @return list of `Place` objects grouped by city
     */
    private fun buildPlacesByCity(fetchedEvents: EventsCollection): ArrayList<CityPlaces> {
        val data = PlacesData().apply { /* initialized below */ }
        // Events whose address yields neither a city nor a state are skipped.
        for (event in fetchedEvents.content) {
            val address = event.location.address
            val city = formatCity(address)
            if (city != null) {
                val list = addVisitToCity(city, data, event)
                // Stored back every time because placesForCity returns a new list for a city not
                // yet present.
                data.placesByCities[city] = list
            }
        }
        placesData = AppUtils.sortPlacesByCity(data)
        PlacesUIManager.placesData = placesData
        // loadPlaces ignores this return value; the result is read through getPlacesData or
        // PlacesUIManager.
        return PlacesUIManager.getAllPlacesGroupedByCity(context)
    }

    /**
     * Validate and format a city/state string.
     */
    private fun formatCity(address: Address?): String? {
        // When both parts are present the result is a trimmed "City, State", so " Austin " and
        // "TX" give "Austin, TX". A single part is returned untrimmed, and neither part gives
        // null.
        return when {
            address == null -> null
            !TextUtils.isEmpty(address.city) && !TextUtils.isEmpty(address.stateOrProvince) ->
                "${address.city?.trim()}, ${address.stateOrProvince?.trim()}"
            !TextUtils.isEmpty(address.city) -> address.city
            !TextUtils.isEmpty(address.stateOrProvince) -> address.stateOrProvince
            else -> null
        }
    }

    /**
     * Add a visit to an existing or new place group.
     */
    private fun addVisitToCity(
        city: String,
        data: PlacesData,
        event: com.callador.goldstar.model.Event
    ): ArrayList<Place> {
        val list = placesForCity(city, data)
        if (list.size > 0) {
            addVisit(list, event)
        } else {
            addFirstVisit(list, event)
        }
        return list
    }

    /**
     * Safely retrieve list of places by city.
     */
    private fun placesForCity(city: String, data: PlacesData): ArrayList<Place> {
        return data.getPlacesByCity(city) ?: ArrayList()
    }

    /**
     * Build a new Place model from a location and visits list.
     */
    private fun createPlace(location: Location, visits: ArrayList<PlaceVisits>): Place {
        // Commas in the formatted address become spaces. When the formatter returns "--", the
        // coordinates are used instead as "lat,lng", which keeps its comma.
        var placeAddress = AppUtils.formatLocationAddress(location).replace(",", " ")
        if (placeAddress == "--") placeAddress = "${location.lat},${location.lng}"
        return Place(location, "", visits, placeAddress, placeAddress, false)
    }

    /**
     * Append a new visit to an existing Place list.
     */
    private fun addVisit(list: ArrayList<Place>, event: com.callador.goldstar.model.Event) {
        val visitList = ArrayList<PlaceVisits>()
        val pv = PlaceVisits(event.date)
        visitList.add(pv)
        val place = createPlace(event.location, visitList)
        // Matching depends on Place equality. A visit is added only when no equal PlaceVisits is
        // already recorded for that place.
        if (list.contains(place)) {
            val existing = list[list.indexOf(place)]
            if (!existing.visits.contains(pv)) {
                existing.visits.add(PlaceVisits(event.date))
            }
        } else {
            list.add(place)
        }
    }

    /**
     * Add the first visit to a new Place list.
     */
    private fun addFirstVisit(list: ArrayList<Place>, event: com.callador.goldstar.model.Event) {
        val visitList = ArrayList<PlaceVisits>()
        visitList.add(PlaceVisits(event.date))
        list.add(createPlace(event.location, visitList))
    }
}
