/*
 * Fetches recalls from a URL the caller supplies, and format becomes json only when a Kotlin
 * caller omits it, while an explicit null drops the parameter.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.model.recalls.RecallResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RecallServiceApi {

    @GET("")
    fun getRecalls(@Url url: String, @Query("format") format: String? = "json"): Call<RecallResponse>
}
