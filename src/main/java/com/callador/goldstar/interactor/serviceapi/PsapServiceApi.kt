/*
 * Looks up a PSAP record for a street address, sending the line, city and postal code as
 * Data.-prefixed query parameters along with an Authorization header.
 */
package com.callador.goldstar.interactor.serviceapi

import com.android.consumerapp.model.PSAPApiResponseModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PsapServiceApi {
    @GET("")
    fun getPsap(@Url url: String, @Header("Authorization") authorization: String?
                , @Query("Data.AddressLine1") streetAddress: String?, @Query("Data.City") city: String?
                , @Query("Data.PostalCode") zipCode: String?): Call<PSAPApiResponseModel>
}
