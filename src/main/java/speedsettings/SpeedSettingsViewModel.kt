package speedsettings

import base.BaseViewModel
import androidx.lifecycle.s_2
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.PreferencesCollection
import com.android.consumerapp.model.SetSpeedCommandResponseModel
import com.callador.goldstar.alerts.alertSettings.AlertSettingFailure
import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel
import com.callador.goldstar.alerts.alertSettings.AlertSettingsHelper
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.SpeedPreference
import app.account.SessionManager
import app.data.repository.AlertSettingsUseCase
import usecase.PreferenceUseCase
import app.data.repository.SavePreferenceUseCase
import app.data.repository.SetSpeedCommandUseCase
import app.data.repository.SpeedPreferenceUseCase
import usecase.UseCaseCallbacks

//<editor-fold desc="class">
class SpeedSettingsViewModel(
    private val preferenceCollectionUseCase: PreferenceUseCase,
    private val preferenceHelper: AlertSettingsUseCase,
    private val speedCommandUseCase: SetSpeedCommandUseCase,
    private val speedPreferenceUseCase: SpeedPreferenceUseCase,
    private val manager: SessionManager,
    private val settingsManager: AlertSettingsHelper
) : BaseViewModel() {
    val collectionLiveData: s_2<PreferencesCollection> = s_2()
    val speedSuccessLiveData: s_2<Boolean> = s_2()
    val speedPreferenceLiveData: s_2<SpeedPreference?> = s_2()
    val preferenceSavedLiveData: s_2<Boolean> = s_2()
    val errorLiveData: s_2<AlertSettingFailure> = s_2()

    /**
     * Values from the last loaded collection, used by updatePreference to tell whether a toggle
     * differs from the server value.
     */
    private val preferencesByKey = HashMap<String, Preference>()

    /**
     * Pending alert changes; cleared only after a successful save.
     */
    private val changedAlerts = HashSet<AlertSettingPreferenceModel>()

    private val disposables = ArrayList<SavePreferenceUseCase>()

    private fun handleSpeedFailure(failure: Failure) {
        // Code 2 is shared by speed command and speed preference failures; 0 is collection load
        // and 1 is alert save.
        errorLiveData.m(
            AlertSettingFailure(
                2,
                failure
            )
        )
    }

    private fun handlePreferenceCollectionFailure(failure: Failure) {
        errorLiveData.m(
            AlertSettingFailure(
                0,
                failure
            )
        )
    }

    private fun handlePreferenceCollectionResponse(collection: PreferencesCollection) {
        // Cleared first so keys absent from the new collection no longer count as loaded.
        preferencesByKey.clear()
        collection.content.forEach { preferenceModel ->
            val p = Preference()
            p.key = preferenceModel.key
            // Only the exact string "true" becomes true; any other value is false.
            p.value = preferenceModel.value == "true"
            // Must match the namespace in updatePreference, because that method compares whole
            // Preference objects.
            p.namespace = "vehicleFinance.GoldStarConnect"
            preferencesByKey[preferenceModel.key] = p
        }
        collectionLiveData.m(collection)
    }

    private fun handlePreferenceFailure(failure: Failure) {
        errorLiveData.m(
            AlertSettingFailure(
                1,
                failure
            )
        )
    }

    private fun handlePreferenceResponse(savedAlerts: HashSet<AlertSettingPreferenceModel>) {
        changedAlerts.clear()
        preferenceSavedLiveData.m(true)
    }

    private var hasPendingSpeed = true

    private fun handleSpeedPrefFailure(failure: Failure) {
        hasPendingSpeed = true
        errorLiveData.m(
            AlertSettingFailure(
                2,
                failure
            )
        )
    }

    private fun handleSpeedPrefSuccess(speedPreference: SpeedPreference) {
        speedPreferenceLiveData.m(speedPreference)
        hasPendingSpeed = true
    }

    private fun handleSpeedSuccess(response: SetSpeedCommandResponseModel) {
        speedSuccessLiveData.m(true)
    }


    //<editor-fold desc="public api">
    fun hasNoChanges(): Boolean {
        // Also true before anything has been loaded or changed.
        return changedAlerts.size == 0
    }

    /**
     * Returns true only when a save request was started; with no pending changes, nothing is sent.
     */
    fun savePreferences(): Boolean {
        changedAlerts.takeIf { it.size > 0 }
            ?.let { alerts ->
                preferenceHelper.setSelectedAlerts(alerts)
                preferenceHelper.runAndReport(
                    { either ->
                        either.fold(
                            ::handlePreferenceFailure,
                            ::handlePreferenceResponse
                        )
                    },
                    UseCaseCallbacks.DefaultCallback()
                )
                // Non-local return from savePreferences. The outcome arrives later through
                // preferenceSavedLiveData or errorLiveData.
                return true
            }
        return false
    }

    fun loadPreferences() {
        preferenceCollectionUseCase.runAndReport(
            { either ->
                either.fold(
                    ::handlePreferenceCollectionFailure,
                    ::handlePreferenceCollectionResponse
                )
            },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun setSpeed(speed: Int) {
        // The limit must be set on the use case before it runs.
        speedCommandUseCase.applySpeedLimit(speed)
        hasPendingSpeed = false
        speedCommandUseCase.runAndReport(
            { either ->
                either.fold(
                    ::handleSpeedFailure,
                    ::handleSpeedSuccess
                )
            },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun saveSpeedPreference(setting: SpeedPreference, speedThreshold: Int) {
        // Configured before running, so the request carries this setting and threshold.
        speedPreferenceUseCase.configure("speed", setting, speedThreshold)
        speedPreferenceUseCase.runAndReport(
            { either ->
                either.fold(
                    ::handleSpeedPrefFailure,
                    ::handleSpeedPrefSuccess
                )
            },
            UseCaseCallbacks.DefaultCallback()
        )
    }

    fun updatePreference(
        alertId: Int,
        alertIndex: Int,
        value: Boolean,
        sendAnalyticsData: (Preference) -> Unit
    ) {
        // report the change when the value differs from the cached one or the key is new
        val key = settingsManager.getPreferenceKey(alertId, alertIndex)
        val original = preferencesByKey[key]
        val updated = Preference().apply {
            this.key = key
            this.value = value
            this.namespace = "vehicleFinance.GoldStarConnect"
        }
        // Switching a value back to the loaded one does not remove an entry already added to
        // changedAlerts.
        if (updated != original) {
            sendAnalyticsData(updated)
            changedAlerts.add(AlertSettingPreferenceModel(alertId, alertIndex, updated))
        }
    }

    fun dispose() {
        disposables.forEach { useCase ->
            useCase.cancel()
        }
        disposables.clear()
        preferenceCollectionUseCase.cancel()
        speedCommandUseCase.cancel()
    }
    //</editor-fold>
}
//</editor-fold>
