/*
 * Groups account-onboarding calls that each take their full URL from the caller. PIN validation
 * sends its secrets as query parameters. Account creation is authorised only by a header. The PIN,
 * password and reset calls POST a request model that is serialised by the configured Retrofit
 * converter.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.model.ForgotPasswordRequestModel
import com.callador.goldstar.model.ForgotPasswordResponseModel
import com.callador.goldstar.model.ForgotPinRequestModel
import com.callador.goldstar.model.ForgotPinResponseModel
import com.callador.goldstar.model.Invitation
import com.callador.goldstar.model.ResetPasswordRequestModel
import com.callador.goldstar.model.ResetPasswordResponseModel
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface InvitationServiceApi {

    /**
     * The result is a list, so one set of secrets and challenge can match several Invitation
     * records, and any null argument is omitted from the query.
     */
    @GET("")
    fun validatePin(@Url url: String, @Query("userSecret") userSecret: String?, @Query("secondaryUserSecret") secondaryUserSecret: String?, @Query("challenge") challenge: String?): Call<ArrayList<Invitation>>

    /**
     * This PUT has no body, so the Authorization header is the only data sent besides the URL.
     */
    @PUT("")
    fun createAccount(@Url url: String, @Header("Authorization") authorization: String?): Call<Invitation>

    @POST("")
    fun forgotPin(@Url url: String, @Body body: ForgotPinRequestModel?): Call<ForgotPinResponseModel>

    @POST("")
    fun forgotPassword(@Url url: String, @Body body: ForgotPasswordRequestModel?): Call<ForgotPasswordResponseModel>

    @POST("")
    fun resetPasswords(@Url url: String, @Body body: ResetPasswordRequestModel?): Call<ResetPasswordResponseModel>

}
