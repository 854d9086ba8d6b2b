/*
 * Gson-mapped address part carrying the short_name and long_name strings, both nullable.
 */
package com.android.consumerapp.model.trip.places

import com.google.gson.annotations.SerializedName

class AddressComponent {
    @SerializedName("short_name")
    val shortName: String? = null

    @SerializedName("long_name")
    val longName: String? = null
}
