/*
 * Decodes a VIN by sending it as the vin query parameter to a URL the caller supplies and parsing
 * the reply as a Vin model.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.model.Vin
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlatformVinDecoderApi {

    @GET("")
    fun getVin(@Url url: String, @Query("vin") vin: String?): Call<Vin>
}
