/*
 * Mutable asset record whose getAssetData rebuilds asset from color, year, make and model, in that
 * order.
 */
package com.android.consumerapp.model

class AssetData {
    var make: String? = null
    var model: String? = null
    var year: String? = null
    var color: String? = null
    var id: String? = null
    var asset: String? = ""

    private fun  checkAndAdd(data: String?) {
        if (data != null && data.isNotEmpty())
            asset += "$data "
    }

    /**
     * Resets asset first so repeated calls don't accumulate; null or empty parts are skipped and
     * each kept part adds a trailing space, e.g. "red 2020 ".
     */
    fun getAssetData(): String {
        asset=""

        checkAndAdd(color)
        checkAndAdd(year)
        checkAndAdd(make)
        checkAndAdd(model)
        return asset ?: ""
    }

    fun setAssetData(make: String?, model: String?, year: String?, color: String?) {
        this.make = make
        this.model = model
        this.year = year
        this.color = color
    }
}
