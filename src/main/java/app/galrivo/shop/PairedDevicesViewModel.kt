/*
 * Publishes, through a Boolean LiveData, whether the paired device's first listed feature equals
 * QUICK_LOCATE. loadPairedDevices cancels any pending repository request and then starts a new
 * one. Its result is folded into either handleFailure or handleTripResponse. formatDate renders
 * dates with the fixed month-day-year pattern.
 */
package app.galrivo.shop

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.callador.goldstar.model.DeviceRefModel
import com.callador.goldstar.model.PairedDevices
import app.data.repository.BaseUseCase
import app.data.repository.PairedDeviceRepository
import app.util.DateTimeUtils
import java.util.Date
import javax.inject.Inject

open class PairedDevicesViewModel @Inject constructor(
    private val pairedDeviceUseCase: PairedDeviceRepository
) : BaseViewModel() {
    val deviceLiveData = MutableLiveData<Boolean>()
    var date: Date = Date()
    val dateFormatPattern = "MMM dd, yyyy"

    // Only the first listed feature decides whether quick locate is offered
    private fun handleTripResponse(devices: PairedDevices) {
        val deviceRef: DeviceRefModel? = devices.deviceRef
        if (deviceRef != null) {
            val features = deviceRef.features
            if (features != null && !features.isEmpty()) {
                val feature = features[0]
                if (feature.contentEquals("QUICK_LOCATE")) {
                    deviceLiveData.value = true
                    return
                }
            }
        }
        // A missing device ref, a null or empty feature list, or any other first feature all end
        // here, so every response sets an explicit false.
        deviceLiveData.value = false
    }

    fun cancelRequest() {
        pairedDeviceUseCase.cancel()
    }

    fun loadPairedDevices() {
        // The previous request is cancelled before the next one starts on the same use case.
        cancelRequest()
        pairedDeviceUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleTripResponse) },
            BaseUseCase.None()
        )
    }

    fun formatDate(date: Date): String {
        return DateTimeUtils.formatDateWithPattern(date, dateFormatPattern)
    }
}
