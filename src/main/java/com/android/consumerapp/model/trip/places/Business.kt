/*
 * Gson-mapped place result that can build a state-and-country code from its address components
 * when its first type is the state-level area.
 */
package com.android.consumerapp.model.trip.places

import com.google.gson.annotations.SerializedName

class Business {
    @SerializedName("types")
    val types: ArrayList<String>? = null

    @SerializedName("address_components")
    val addressComponent: ArrayList<AddressComponent>? = null

    @SerializedName("place_id")
    val placeId: String? = null

    @SerializedName("formatted_address")
    val formattedAddress: String? = null

    //    Gets both state and country code.
    fun getStateCountryCode(): String? {
        // Only a result whose first type is administrative_area_level_1 gets a code; every other
        // result falls through to null.
        if (!types.isNullOrEmpty() && (types.size > 0 && types[0] == "administrative_area_level_1")) {
            // One component returns its short name; two, such as "CA" and "US", give "CA-US";
            // three or more return null.
            if (addressComponent.isNullOrEmpty()) {
                return null
            } else if (addressComponent.size == 1) {
//                    call only country inside address components.
                return addressComponent.getOrNull(0)?.shortName
            } else if (addressComponent.size == 2) {
//                    call state +"-" +  country.
                return addressComponent.getOrNull(0)?.shortName + "-" + addressComponent.getOrNull(
                    1
                )?.shortName
            }
        }
        return null
    }
}
