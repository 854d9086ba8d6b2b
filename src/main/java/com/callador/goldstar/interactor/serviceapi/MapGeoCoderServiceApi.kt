/*
 * Reverse-geocodes a latlng string into a BusinessNameModel against a URL the caller supplies,
 * with result_type narrowing which kinds of result come back.
 */
package com.callador.goldstar.interactor.serviceapi

import com.android.consumerapp.model.trip.places.BusinessNameModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface MapGeoCoderServiceApi {

    @GET("")
    fun getBusinessNameFromLatLongg(@Url url: String,
                                    @Query("latlng") slPosList: String?, @Query("result_type") constants: String?): Call<BusinessNameModel>
}
