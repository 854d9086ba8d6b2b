package app.util

/** The address formatting of [AppUtils2], under the name CreateGeofenceFragment uses. */
typealias AddressFormatter = AppUtils2
