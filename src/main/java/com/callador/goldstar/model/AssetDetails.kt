/*
 * Mutable holder for a vehicle's description, VIN and last known location, each defaulting to an
 * empty string.
 */
package com.callador.goldstar.model

data class AssetDetails(
    var vehicleDetails: String = "",
    var vin: String = "",
    var lastKnownLocation: String = ""
)
