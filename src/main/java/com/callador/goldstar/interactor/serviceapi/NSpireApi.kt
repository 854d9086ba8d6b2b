/*
 * Maps a server's REST operations for assets, events, trips, geofences, preferences, commands,
 * entitlements, users, EULA and paired devices onto Retrofit calls. Most methods take the full URL
 * from the caller. getTrips, getEntitlements and getDeviceType instead use relative paths that
 * resolve against the Retrofit instance's base URL. Some calls pass a user token in an
 * X-Nspire-UserToken header on each call. The write calls send a model as the request body and
 * parse the server's reply into a model.
 */
package com.callador.goldstar.interactor.serviceapi

import com.android.consumerapp.model.DeleteGeofenceResponseModel
import com.android.consumerapp.model.GeofencesCollection
import com.android.consumerapp.model.GetEntitlementsResponse
import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.PreferencesCollection
import com.android.consumerapp.model.SetSpeedCommandRequestModel
import com.android.consumerapp.model.SetSpeedCommandResponseModel
import com.android.consumerapp.model.UserInfo
import com.android.consumerapp.model.UserResponse
import com.callador.goldstar.activity.model.EventResponse
import com.callador.goldstar.activity.model.TripResponse
import com.callador.goldstar.model.AcceptEulaRequestModel
import com.callador.goldstar.model.AcceptEulaResponseModel
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetUpdate
import com.callador.goldstar.model.AssetsCollection
import com.callador.goldstar.model.CommandRequest
import com.callador.goldstar.model.EulaResponseModel
import com.callador.goldstar.model.EventsCollection
import com.callador.goldstar.model.Geofence
import com.callador.goldstar.model.PairedDevices
import com.callador.goldstar.model.SpeedPreference
import com.callador.goldstar.model.recalls.PairedDeviceResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

// Interface for NSpire Server API
interface NSpireApi {

    /**
     * Null paging values are left out of the query, so for example a limit of 20 with a null
     * offset yields only ?limit=20.
     */
    @GET("")
    fun getAssets(@Url url: String, @Query("limit") limit: Long?,
                  @Query("offset") offset: Long?): Call<AssetsCollection>

    /**
     * Each entry of type becomes its own repeated parameter, so [A, B] gives type=A&type=B, and
     * the user token goes in a header rather than the query.
     */
    @GET("")
    fun getEvents(@Url url: String, @Query("type") type: List<String>?, @Query("limit") limit: Int?,
                  @Query("offset") offset: Int?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?,
                  @Header("X-Nspire-UserToken") token: String?): Call<EventsCollection>

    /**
     * This relative path resolves under the base URL and uses the same query set as
     * TripServiceApi.getTrips, but without a caller URL, and its paging values are Long while the
     * event calls use Int.
     */
    @GET("trips")
    fun getTrips(@Query("assetId") assetId: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?,
                 @Query("offset") offset: Long?, @Query("limit") limit: Long?): Call<TripResponse>

    @GET("")
    fun getGeofences(@Url url: String): Call<GeofencesCollection>

    /**
     * Geofence create, edit and delete all address the resource through the URL argument, with
     * create POSTing and edit PUTting the whole Geofence body.
     */
    @POST("")
    fun createGeofence(@Url url: String, @Body body: Geofence?): Call<Geofence>

    @PUT("")
    fun editGeofence(@Url url: String, @Body body: Geofence?): Call<Geofence>

    @DELETE("")
    fun deleteGeofence(@Url url: String): Call<DeleteGeofenceResponseModel>

    /**
     * The collection and single-item preference reads are both authorised by the user-token
     * header, which the preference writes below do not send.
     */
    @GET("")
    fun getPreferences(@Url url: String, @Header("X-Nspire-UserToken") authentication: String?): Call<PreferencesCollection>

    @GET("")
    fun getPreference(@Url url: String, @Header("X-Nspire-UserToken") authentication: String?): Call<Preference>

    /**
     * Sends an AssetUpdate and parses the reply as a full Asset rather than an update model.
     */
    @PUT("")
    fun updateAsset(@Url url: String, @Body body: AssetUpdate?): Call<Asset>

    @PUT("")
    fun editPreferences(@Url url: String, @Body body: Preference?): Call<Preference>

    @POST("")
    fun createPreferences(@Url url: String, @Body body: Preference?): Call<Preference>

    @POST("")
    fun postCommandRequest(@Url url: String, @Body body: CommandRequest?): Call<CommandRequest>

    @POST("")
    fun setSpeedCommand(@Url url: String, @Body body: SetSpeedCommandRequestModel?): Call<SetSpeedCommandResponseModel>

    /**
     * This relative path resolves under the base URL, with entitlementName filtering the query and
     * the token sent as a header.
     */
    @GET("entitlements")
    fun getEntitlements(@Query("entitlementName") entitlementName: String?,
                        @Header("X-Nspire-UserToken") authentication: String?): Call<GetEntitlementsResponse>

    /**
     * This call takes only the URL and attaches no header or body of its own.
     */
    @GET("")
    fun login(@Url url: String): Call<Identity>

    /**
     * The two fetchEvents overloads differ by the alarmType list. In the longer one the list comes
     * before limit, so positional callers must follow that order.
     */
    @GET("")
    fun fetchEvents(@Url url: String, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("offset") offset: Int?, @Query("limit") limit: Int?): Call<EventResponse>

    @GET("")
    fun fetchEvents(@Url url: String, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("offset") offset: Int?, @Query("type") alarmType: List<String>?, @Query("limit") limit: Int?): Call<EventResponse>

    @PUT("")
    fun updateUser(@Url url: String, @Body userInfo: UserInfo?): Call<UserResponse>

    @POST("")
    fun acceptEula(@Url url: String, @Body body: AcceptEulaRequestModel?): Call<AcceptEulaResponseModel>

    /**
     * The query name here is lower-case assetid, unlike the assetId used by the trip calls.
     */
    @GET("")
    fun getPairedDeviceUsingAssetId(@Url url: String, @Query("assetid") assetId: String?): Call<PairedDeviceResponse>

    /**
     * Both flags are optional filters, so a null flag leaves its parameter off the URL.
     */
    @GET("")
    fun retrieveEula(@Url url: String, @Query("accepted") accepted: Boolean?, @Query("canAccept") canAccept: Boolean?): Call<EulaResponseModel>

    /**
     * deviceId cannot be null, and Retrofit URL-encodes it into the path, so "ab 1" becomes
     * instrumentations/ab%201.
     */
    @GET("instrumentations/{deviceId}")
    fun getDeviceType(@Path("deviceId") deviceId: String): Call<PairedDevices>

    /**
     * The speed-preference writes send both the token header and the body, with POST creating the
     * preference and PUT editing it, and each parses the returned SpeedPreference.
     */
    @POST("")
    fun createSpeedPreferences(@Url url: String, @Header("X-Nspire-UserToken") token: String?, @Body speedPreference: SpeedPreference?): Call<SpeedPreference>

    @PUT("")
    fun editSpeedPreferences(@Url url: String, @Header("X-Nspire-UserToken") token: String?, @Body speedPreference: SpeedPreference?): Call<SpeedPreference>

}
