/*
 * Fetches a dealer profile, parsed as MyDealer, from whatever full URL the caller passes in.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.model.MyDealer
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AutomotiveServiceApi {

    @GET("")
    fun getDealerProfile(@Url url: String): Call<MyDealer>
}
