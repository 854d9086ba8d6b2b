/*
 * Fetches trips for an asset between a start and end date, paged by Long offset and limit, from a
 * full URL the caller chooses.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.activity.model.TripResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface TripServiceApi {

    /**
     * Any null argument is omitted, so passing only assetId yields just ?assetId=... on the given
     * URL.
     */
    @GET("")
    fun getTrips(@Url url: String,
                 @Query("assetId") assetId: String?,
                 @Query("startDate") startDate: String?,
                 @Query("endDate") endDate: String?,
                 @Query("offset") offset: Long?,
                 @Query("limit") limit: Long?): Call<TripResponse>

}
