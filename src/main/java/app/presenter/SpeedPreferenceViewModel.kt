/*
 * Saves the chosen app theme through the injected use case and keeps a LiveData slot for the
 * stored preference. saveTheme builds the request body, configures the use case, marks it busy and
 * runs it, sending failures to the inherited handler.
 */
package app.presenter

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.SpeedPreferenceUseCase
import app.data.repository.UseCaseCallbacks
import com.callador.goldstar.model.SpeedPreference
import javax.inject.Inject

/**
 * ViewModel that saves the app theme as a speed preference.
 *
 * @param speedPreferenceUseCase [SpeedPreferenceUseCase]
 */
class SpeedPreferenceViewModel @Inject constructor(
    private val speedPreferenceUseCase: SpeedPreferenceUseCase
) :
    BaseViewModel() {

    private val _preferenceData = MutableLiveData<SpeedPreference>()
    val preferenceData: MutableLiveData<SpeedPreference>
        get() = _preferenceData

    private fun handleResponse(preference: SpeedPreference) {
    }

    fun saveTheme(preferenceTheme: String) {
        val bodyParameters = SpeedPreference(
            "appTheme", preferenceTheme,
            "vehicleFinance.GoldStarConnect"
        )
        // The use case is configured with the same key as the body and is marked busy before it is
        // run.
        speedPreferenceUseCase.configure("appTheme", bodyParameters, 1)
        speedPreferenceUseCase.isBusy = true
        speedPreferenceUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleResponse) },
            UseCaseCallbacks.DefaultCallback<SpeedPreference>()
        )
    }
}
