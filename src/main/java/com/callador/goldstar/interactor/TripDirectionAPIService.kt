/*
 * Declares one Retrofit GET call to a fixed directions path, which returns the route parsed as a
 * TripDirectionModel.
 */
package com.callador.goldstar.interactor

import com.android.consumerapp.model.LatLngModel
import com.callador.goldstar.activity.model.TripDirectionModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TripDirectionAPIService {

    /**
     * A null argument drops its query parameter, and the two LatLngModel values are turned into
     * text by Retrofit's string conversion.
     */
    @GET("/maps/api/directions/json")
     fun getDirections(@Query("origin") origin: LatLngModel?,
                       @Query("destination") destination: LatLngModel?,
                       @Query("waypoints") slPosList: String?): Call<TripDirectionModel>
}
