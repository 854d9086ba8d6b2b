/*
 * Holds nullable copies of an asset's fields, all null until set directly or by fillData.
 */
package com.callador.goldstar.model

data class AssetUpdate(
    var name: String? = null,
    var year: String? = null,
    var make: String? = null,
    var model: String? = null,
    var vin: String? = null,
    var id: String? = null,
    var odometer: String? = null,
    var attributes: AssetAttributes? = null
) {

    /**
     * Overwrites every field here with the matching value from the given Asset, so any value set
     * earlier is replaced.
     */
    fun fillData(asset: Asset) {
        attributes = asset.attributes
        id = asset.id
        vin = asset.vin
        make = asset.make
        model = asset.model
        year = asset.year
        odometer = asset.odometer
        name = asset.name
    }
}
