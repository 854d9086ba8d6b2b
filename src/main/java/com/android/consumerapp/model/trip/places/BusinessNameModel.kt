/*
 * Gson-mapped response holding the Business results plus the status and error_message strings, all
 * nullable.
 */
package com.android.consumerapp.model.trip.places

import com.google.gson.annotations.SerializedName

class BusinessNameModel {
    @SerializedName("results")
    val results: ArrayList<Business>? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("error_message")
    val errorMessage:String?=null
}
