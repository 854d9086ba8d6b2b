/*
 * Fetches SubscriptionInfo from a URL the caller supplies, adding the asset id as a query
 * parameter that Retrofit leaves out when it is null.
 */
package com.callador.goldstar.interactor.serviceapi

import com.android.consumerapp.model.SubscriptionInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface EnterpriseApi {

    @GET("")
    fun getSubscriptionInfo(@Url url: String, @Query("assetId") assetId: String?): Call<SubscriptionInfo>
}
