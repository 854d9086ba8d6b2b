/*
 * Orders places alphabetically by formatted address, ignoring case by lowercasing both in the
 * default locale.
 */
package app.util

import com.android.consumerapp.model.trip.places.Place
import java.util.Comparator
import java.util.Locale

class PlaceAddressComparator : Comparator<Place> {
    override fun compare(o1: Place, o2: Place): Int {
        return o1.formattedAddress.lowercase(Locale.getDefault())
            .compareTo(o2.formattedAddress.lowercase(Locale.getDefault()))
    }
}
