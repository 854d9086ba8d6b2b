/*
 * Requests a UserToken from a URL the caller supplies, sending the given Authorization value
 * unchanged, or sending no header when the value is null.
 */
package com.callador.goldstar.interactor.serviceapi

import com.android.consumerapp.model.UserToken
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface IdentityServiceApi {

    @GET("")
    fun getToken(@Url url: String, @Header("Authorization") authorization: String?): Call<UserToken>

}
