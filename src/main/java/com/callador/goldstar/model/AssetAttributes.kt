/*
 * Plain data holder for an asset's color, naming and stock details.
 */
package com.callador.goldstar.model

data class AssetAttributes(
    var color: String? = null,
    var fancyColorName: String? = null,
    var rgbValue: String? = null,
    var stockNumber: String? = null
)
