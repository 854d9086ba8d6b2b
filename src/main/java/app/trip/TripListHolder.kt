package app.trip

import com.callador.goldstar.activity.model.TripModel
import javax.inject.Inject

class TripListHolder @Inject constructor() {
    private var trips: List<TripModel> = ArrayList() // Private field with default value

    // Setter method
    fun setTrips(trips: ArrayList<TripModel>) {
        // Keeps the caller's list itself, so later changes to that list show here too.
        this.trips = trips
    }
}
