/*
 * Mutable holder for one place's city, time, address, date, visit text and color.
 */
package com.android.consumerapp.model.trip

class PlacesDataModel {
    var city: String? = null
    var time: String? = null
    var color: Int? = null
    var addr: String? = null
    var date: String? = null
    var placesVisitTimes:String?=null

}
