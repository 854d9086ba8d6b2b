/*
 * Saves each alert setting through SavePreferenceUseCase, with one set-then-save pair per setting,
 * and reports whether every save succeeded. Settings whose save returns a non-null error are
 * gathered, and any one of them turns the whole result into a Left.
 */
package app.data.repository

import javax.inject.Inject

import com.callador.goldstar.core.exception.Failure
import app.result.Either
import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel
import com.callador.goldstar.alerts.alertSettings.AlertSettingsHelper

class AlertSettingsSaveUseCase @Inject constructor(private val preferencesUseCase: SavePreferenceUseCase, private val settingsManager: AlertSettingsHelper) : BaseUseCase<Set<AlertSettingPreferenceModel>>() {

    var alertSettings: HashSet<AlertSettingPreferenceModel> = HashSet()
    private var settingValue = 0

    override suspend fun fetchData(): Either<Failure, Set<AlertSettingPreferenceModel>> {

        // collects the settings whose save reported an error
        val returnSettings = HashSet<AlertSettingPreferenceModel>()

        for (preference in alertSettings) {

            // Language events get a null preference key; other events use the key
            // AlertSettingsHelper derives from the event and alert type.
            val key: String? = if (preference.event == AlertSettingsHelper.getLanguageEn() || preference.event == AlertSettingsHelper.getLanguageEn()) {
                // language event
                null
            } else {
                settingsManager.getPreferenceKey(preference.event, preference.alertType)
            }

            preferencesUseCase.setPreferenceState(key, preference.preference, settingValue)
            val savePreferenceSavedId = preferencesUseCase.savePreferences()

            if (savePreferenceSavedId.second != null) returnSettings.add(preference)
        }

        // Success returns Right with the empty set. On failure the gathered settings are dropped,
        // so 3 settings with 1 failing save still yield only Left SAVE_FAILED.
        if (returnSettings.isEmpty()) {
            return Either.Right(returnSettings)
        }

        return Either.Left(Failure.ErrorCodes.SAVE_FAILED)
    }
}
