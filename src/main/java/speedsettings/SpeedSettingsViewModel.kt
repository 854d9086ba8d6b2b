/*
 * Backs a speed-and-alert settings screen: it loads the preference collection into a
 * key-to-Preference cache, records alert toggles that differ from that cache, saves them in one
 * batch, and sends speed-limit commands and speed preferences. Each public action configures a use
 * case, runs it with runAndReport and folds the Either result into either a failure handler or a
 * success handler. Success handlers post to their own LiveData, while every failure goes to
 * errorLiveData as an AlertSettingFailure tagged 0 for loading, 1 for saving alerts and 2 for
 * speed actions. loadPreferences should run before updatePreference, since comparisons use the
 * cache it fills.
 */
package speedsettings

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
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
import app.data.repository.PreferenceUseCase
import app.data.repository.SavePreferenceUseCase
import app.data.repository.SetSpeedCommandUseCase
import app.data.repository.SpeedPreferenceUseCase
import app.data.repository.UseCaseCallbacks
import javax.inject.Inject

//<editor-fold desc="class">
class SpeedSettingsViewModel @Inject constructor(
    private val preferenceCollectionUseCase: PreferenceUseCase,
    private val preferenceHelper: AlertSettingsUseCase,
    private val speedCommandUseCase: SetSpeedCommandUseCase,
    private val speedPreferenceUseCase: SpeedPreferenceUseCase,
    private val manager: SessionManager,
    private val settingsManager: AlertSettingsHelper
) : BaseViewModel() {
    val collectionLiveData: MutableLiveData<PreferencesCollection> = MutableLiveData()
    val speedSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val speedPreferenceLiveData: MutableLiveData<SpeedPreference?> = MutableLiveData()
    val preferenceSavedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Shared by all failure handlers; observers tell the sources apart by the code inside
     * AlertSettingFailure.
     */
    val errorLiveData: MutableLiveData<AlertSettingFailure> = MutableLiveData()

    /**
     * Rebuilt on each successful collection load; updatePreference compares against it.
     */
    private val preferencesByKey = HashMap<String, Preference>()

    /**
     * Pending alert edits; updatePreference is the only method that adds to it, and only a
     * successful save empties it, so hasNoChanges stays false until then.
     */
    private val changedAlerts = HashSet<AlertSettingPreferenceModel>()

    private val disposables = ArrayList<SavePreferenceUseCase>()

    private fun handleSpeedFailure(failure: Failure) {
        // setValue must run on the main thread, so these handlers depend on runAndReport
        // delivering results there.
        errorLiveData.setValue(
            AlertSettingFailure(
                2,
                failure
            )
        )
    }

    private fun handlePreferenceCollectionFailure(failure: Failure) {
        errorLiveData.setValue(
            AlertSettingFailure(
                0,
                failure
            )
        )
    }

    private fun handlePreferenceCollectionResponse(collection: PreferencesCollection) {
        // Cleared first so keys missing from the new collection do not linger.
        preferencesByKey.clear()
        collection.content.forEach { preferenceModel ->
            val p = Preference()
            p.key = preferenceModel.key
            // Only the exact string "true" maps to true; "TRUE", "1" or null all give false.
            p.value = preferenceModel.value == "true"
            p.namespace = "vehicleFinance.GoldStarConnect"
            preferencesByKey[preferenceModel.key] = p
        }
        collectionLiveData.setValue(collection)
    }

    private fun handlePreferenceFailure(failure: Failure) {
        errorLiveData.setValue(
            AlertSettingFailure(
                1,
                failure
            )
        )
    }

    private fun handlePreferenceResponse(savedAlerts: HashSet<AlertSettingPreferenceModel>) {
        // Clearing marks every pending edit as persisted, so hasNoChanges returns true afterwards.
        changedAlerts.clear()
        preferenceSavedLiveData.setValue(true)
    }

    /**
     * Set false when a speed command is sent and back to true by either speed-preference callback.
     */
    private var hasPendingSpeed = true

    private fun handleSpeedPrefFailure(failure: Failure) {
        hasPendingSpeed = true
        errorLiveData.setValue(
            AlertSettingFailure(
                2,
                failure
            )
        )
    }

    private fun handleSpeedPrefSuccess(speedPreference: SpeedPreference) {
        speedPreferenceLiveData.setValue(speedPreference)
        hasPendingSpeed = true
    }

    private fun handleSpeedSuccess(response: SetSpeedCommandResponseModel) {
        speedSuccessLiveData.setValue(true)
    }


    //<editor-fold desc="public api">
    fun hasNoChanges(): Boolean {
        return changedAlerts.size == 0
    }

    fun savePreferences(): Boolean {
        // Sends the whole pending set in one request, and only when it is non-empty.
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
                // True means a save request was issued; its outcome arrives through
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
        // applySpeedLimit configures the use case, so it has to come before runAndReport.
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

    fun saveSpeedPreference(setting: SpeedPreference, editMode: Int) {
        // Configures under the fixed key "speed" with the given edit mode before running.
        speedPreferenceUseCase.configure("speed", setting, editMode)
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
        if (updated != original) {
            sendAnalyticsData(updated)
            // Toggling back to the cached value later does not remove this entry.
            changedAlerts.add(AlertSettingPreferenceModel(alertId, alertIndex, updated))
        }
    }

    fun dispose() {
        // Cancels any save use cases in the list, then empties it so a repeated call cancels
        // nothing twice.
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
