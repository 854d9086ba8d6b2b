package app.util

/** Request codes of the screens the app starts for a result. */
enum class RequestCode(val code: Int) {
    /** The location-settings resolution FusedLocationManager starts. */
    LOCATION_SETTINGS(FusedLocationManager.getRequestCode())
}
