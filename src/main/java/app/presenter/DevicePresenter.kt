/*
 * Loads the paired devices through the repository and publishes them to observers through
 * devicesLiveData. fetchDevices runs the request. Its Either result is folded into either error
 * handling or a LiveData update, and cancelRequest stops the request through the same repository.
 */
package app.presenter

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import androidx.lifecycle.MutableLiveData
import app.data.repository.PairedDeviceRepository
import app.data.repository.UseCaseCallbacks
import app.result.Either
import com.callador.goldstar.model.PairedDevices
import javax.inject.Inject

class DevicePresenter @Inject constructor(private val deviceUseCase: PairedDeviceRepository) : BaseViewModel() {
	val devicesLiveData: MutableLiveData<PairedDevices?> = MutableLiveData()

	private fun handleFailure(failure: Failure) {
		handleError(failure)
	}

	/**
	 * Handle the response for the paired device request
	 * @param device
	 * The paired devices returned by the request
	 */
	fun handleResponse(device: PairedDevices) {
		// setValue is a LiveData call that must run on the main thread.
		devicesLiveData.setValue(device)
	}

	/**
	 * Left values go to handleError through handleFailure, and right values become the new
	 * devicesLiveData value.
	 */
	private fun handleDeviceRequest(result: Either<Failure, PairedDevices>) = result.fold(
		::handleFailure, ::handleResponse)

	fun cancelRequest() {
		deviceUseCase.cancel()
	}

	fun fetchDevices() {
		deviceUseCase.runAndReport(::handleDeviceRequest, UseCaseCallbacks.DefaultCallback())
	}

	fun fetchDevicesForAsset(assetId: String) {
		// This only sets assetId on the use case; a later fetchDevices call is what starts a
		// request with it.
		deviceUseCase.assetId = assetId
	}
}
