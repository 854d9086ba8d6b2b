/*
 * Two flags, both false until the code building a geofence sets them; the error getters just read
 * them.
 */
package status

/** What building a new geofence ran into: the list is full, or the same geofence exists already. */
class GeofenceStatus {
    var isLimitReached: Boolean = false
    var isDuplicate: Boolean = false

    /** The list holds AppConfig.maxGeofenceCount geofences already. */
    fun isLimitError(): Boolean = isLimitReached

    fun isDuplicateError(): Boolean = isDuplicate
}
