/*
 * Fetches VehicleInfo for a VIN, sent as the vin query parameter on a URL the caller supplies.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.model.recalls.VehicleInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RecallVehicleInfoServiceApi {

    @GET("")
    fun getRecallVehicleInfo(@Url url: String, @Query("vin") vin: String?): Call<VehicleInfo>
}
