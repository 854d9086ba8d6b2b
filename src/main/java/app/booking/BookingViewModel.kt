/*
 * Holds the state for a booking form and an estimate screen, and sends each request through its
 * use case. Callers assign the public fields, such as shopId, bookingSlot, service, postcode and
 * location, before calling loadEstimate or submitBooking. Each use case has its properties set and
 * is then executed; estimates go to serviceReceipt, bookings to bookingResult, and failures of
 * either to failureLiveData.
 */
package app.booking

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import app.result.Either
import analytics.AnalyticsTracker
import app.account.SessionManager
import app.data.repository.AppointmentRequest
import app.data.repository.BaseUseCase
import app.data.repository.EstimateRequest
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.callador.goldstar.galrivo.model.ServiceData
import com.callador.goldstar.galrivo.model.ServiceReceipt
import app.util.ErrorMapper
import com.google.gson.Gson
import com.callador.goldstar.galrivo.model.GalriVoAppointmentModel
import javax.inject.Inject

class BookingViewModel @Inject constructor(
        userAccountManager: SessionManager,
        private val networkUtil: ErrorMapper,
        private val getGalriVoBookAppointmentUseCase: AppointmentRequest,
        private val getEstimateUseCase: EstimateRequest
) : BaseViewModel() {


    /**
     * Read once when the view model is built, so a later account change is not seen; it is null
     * when there is no current account or vehicle.
     */
    private val vehicleData = userAccountManager.getCurrentAccount()?.galriVoVehicleData
    val bookingResult = MutableLiveData<GalriVoAppointmentModel>()

    var bookingSlot: String? = null
    var shopId: Int? = null

    /** The estimate screen's service, its postcode or location, and the price range it loads. */
    var service: ServiceData? = null
    var serviceName: String? = null
    var postcode: String? = null
    var location: LatLng? = null
    val serviceReceipt = MutableLiveData<ServiceReceipt>()

    fun loadEstimate() {
        // Missing vehicle or service ids are sent as empty strings, while a null postcode or
        // location is passed on as null.
        getEstimateUseCase.apply {
            zipCode = postcode
            location = this@BookingViewModel.location
            vehicleId = vehicleData?.id ?: ""
            serviceId = service?.id ?: ""
        }.execute({ it.fold({ failure -> failureLiveData.value = failure }, { receipt -> serviceReceipt.value = receipt }) }, BaseUseCase.NoParams())
    }

    fun submitBooking(
            firstName: String,
            lastName: String,
            phoneNumber: String,
            email: String,
            note: String
    ) {
        // The use case's fields are overwritten on every call from the current shopId, bookingSlot
        // and the five arguments.
        getGalriVoBookAppointmentUseCase.apply {
            this.shopId = this@BookingViewModel.shopId
            this.contactName = vehicleData?.id
            this.date = bookingSlot
            this.startTime = firstName
            this.endTime = lastName
            this.serviceType = phoneNumber
            this.notes = email
            this.contactPhone = note
        }.execute(::performRequest, BaseUseCase.NoParams())
        // The request event is logged right after execute is called, not from the result callback.
        trackSubmitRequest(firstName, lastName, phoneNumber, email, note)
    }

    private fun performRequest(either: Either<Failure, GalriVoAppointmentModel>) {
        either.fold(
                { handleAppointmentFailure(it) },
                { handleAppointmentSuccess(it) }
        )
    }

    private fun handleAppointmentFailure(failure: Failure) {
        failureLiveData.value = failure
        val params = HashMap<String, Any?>()
        // The failure is mapped to an error body and serialized with Gson, so it travels as one
        // string parameter in the analytics map.
        params["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
        AnalyticsTracker.getInstance().logErrorWithMap("BOOKING_FORM_SUBMIT_FAILURE", params)

    }

    private fun handleAppointmentSuccess(success: GalriVoAppointmentModel) {
        bookingResult.value = success
    }

    private fun trackSubmitRequest(
            customerFirstName: String,
            customerLastName: String,
            customerPhone: String,
            customerEmail: String,
            note: String
    ) {
        val params = HashMap<String, Any?>()
        params["customerFirstName"] = customerFirstName
        params["customerLastName"] = customerLastName
        params["serviceNote"] = note
        params["customerPhone"] = customerPhone
        params["customerEmail"] = customerEmail
        // A null shopId, vehicle id or bookingSlot is logged as an empty string, so every key is
        // present in the event.
        params["shopId"] = shopId ?: ""
        params["vehicleId"] = vehicleData?.id ?: ""
        params["bookingSlot"] = bookingSlot ?: ""

        AnalyticsTracker.getInstance().logEventWithMap("BOOKING_FORM_SUBMIT_REQUEST", params)
    }
}
