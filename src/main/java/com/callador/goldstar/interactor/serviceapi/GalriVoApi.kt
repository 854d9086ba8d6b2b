/*
 * Wraps a vehicle-service booking API whose calls each take their full URL from the caller. The
 * calls look up makes and vehicles, estimator services and priced estimates, find shops, read open
 * appointment slots and post a booking. The vehicle and estimate lookups authenticate with a fixed
 * X-Auth-Token header. The shop, slot and booking calls send an api_key query parameter instead.
 * Each method returns an unexecuted Call, so the caller decides whether to run it synchronously or
 * enqueue it.
 */
package com.callador.goldstar.interactor.serviceapi

import com.callador.goldstar.galrivo.model.BookingOpenSlots
import com.callador.goldstar.galrivo.model.GalriVoAppointmentModel
import com.callador.goldstar.galrivo.model.GalriVoEstimatorServiceModel
import com.callador.goldstar.galrivo.model.GalriVoMakesModel
import com.callador.goldstar.galrivo.model.GalriVoShopsModel
import com.callador.goldstar.galrivo.model.GalriVoVehicleModel
import com.callador.goldstar.galrivo.model.ServiceReceipt
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface GalriVoApi {

    /**
     * The scheduled flag is sent as true or false text, and a null flag or vehicle id is left out
     * of the query.
     */
    @Headers("X-Auth-Token: YOUR_GALRIVO_API_KEY")
    @GET("")
    fun fetchEstimatorServices(@Url url: String, @Query("vehicle_id") id: String?, @Query("scheduled") scheduled: Boolean?): Call<GalriVoEstimatorServiceModel>

    @Headers("X-Auth-Token: YOUR_GALRIVO_API_KEY")
    @GET("")
    fun fetchMakes(@Url url: String, @Query("year") year: String?): Call<GalriVoMakesModel>

    /**
     * The make is filtered through the make_id parameter, even though the Kotlin argument is named
     * vehicleId.
     */
    @Headers("X-Auth-Token: YOUR_GALRIVO_API_KEY")
    @GET("")
    fun fetchVehicles(@Url url: String, @Query("year") year: String?, @Query("make_id") vehicleId: String?): Call<GalriVoVehicleModel>

    /**
     * The apiKey default applies only when a Kotlin caller omits the argument, while an explicit
     * null drops api_key entirely. makes[] takes a single String, so each call carries at most one
     * make id.
     */
    @GET("")
    fun fetchShops(@Url url: String, @Query("page") page: Int?, @Query("postcode") postCode: String?, @Query("lat") latitude: String?, @Query("long") longitude: String?,
                   @Query("makes[]") vehicleMakeId: String?, @Query("distance") radius: String?, @Query("api_key") apiKey: String? = "YOUR_GALRIVO_API_KEY"): Call<GalriVoShopsModel>

    /**
     * This call has no api_key query parameter, so the header is its only credential, and the
     * location goes as lat/long text or a postcode.
     */
    @Headers("X-Auth-Token: YOUR_GALRIVO_API_KEY")
    @GET("")
    fun fetchEstimateForService(@Url url: String, @Query("vehicle_id") vehicleId: String?, @Query("service_id") serviceId: String?,
                    @Query("lat") latitude: String?, @Query("long") longitude: String?, @Query("postcode") postCode: String?
    ): Call<ServiceReceipt>

    @GET("")
    fun fetchAppointmentSlots(@Url url: String
                              , @Query("make_id") makeId: String?
                              , @Query("api_key") apiKey: String? = "YOUR_GALRIVO_API_KEY"): Call<BookingOpenSlots>

    /**
     * This POST has no body: every customer and booking field travels as a query parameter, any
     * null field is left out of the URL, and shopId is the only numeric field.
     */
    @POST("")
    fun postAppointment(@Url url: String
                        , @Query("shop_id") shopId: Int?
                        , @Query("time") time: String?
                        , @Query("customer_first_name") firstName: String?
                        , @Query("customer_last_name") lastName: String?
                        , @Query("customer_phone") phoneNumber: String?
                        , @Query("customer_email") email: String?
                        , @Query("service_notes") instruction: String?
                        , @Query("base_vehicle_id") vehicleId: String?
                        , @Query("api_key") apiKey: String? = "YOUR_GALRIVO_API_KEY"
    ): Call<GalriVoAppointmentModel>


}
