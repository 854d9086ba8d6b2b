/*
 * For each alert in the set given to setSelectedAlerts, loads key, preference and flag into the
 * shared SavePreferenceUseCase and saves right away, so every save uses the state set just before
 * it; alerts whose save errors decide the final Either.
 */
package app.data.repository

import javax.inject.Inject
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel
import com.callador.goldstar.alerts.alertSettings.AlertSettingsHelper

/**
 * Saves the preference of every selected alert; fails if any of the saves failed.
 */
class AlertSettingsUseCase @Inject constructor(
  private val preferencesUseCase: SavePreferenceUseCase,
  private val settingsManager: AlertSettingsHelper
) : BaseUseCase<HashSet<AlertSettingPreferenceModel>>() {

  private var selectedAlerts: HashSet<AlertSettingPreferenceModel> = HashSet()
  private var alertFlag = 0

  override suspend fun fetchData(): Either<Failure, HashSet<AlertSettingPreferenceModel>> {
    val failed = HashSet<AlertSettingPreferenceModel>()
    selectedAlerts.forEach { model ->
      val key: String? = if (
        model.event == AlertSettingsHelper.getLanguageEn() ||
        model.event == AlertSettingsHelper.getLanguageEn()
      ) {
        null
      } else {
        settingsManager.getPreferenceKey(model.event, model.alertType)
      }
      // 1 when the helper reports an existing preference, making SavePreferenceUseCase edit
      // instead of create.
      alertFlag = if (
        settingsManager.hasAlertPreference(model.event, model.alertType)
      ) 1 else 0
      preferencesUseCase.setPreferenceState(key, model.preference, alertFlag)
      val (_, error) = preferencesUseCase.savePreferences()
      if (error != null) {
        failed.add(model)
      }
    }
    // Success returns the empty failed set; any failed save gives UNKNOWN, and earlier successful
    // saves stay saved.
    return if (failed.isEmpty()) {
      Either.Right(failed)
    } else {
      Either.Left(Failure.ErrorCodes.UNKNOWN)
    }
  }

  fun setSelectedAlerts(alerts: HashSet<AlertSettingPreferenceModel>) {
    selectedAlerts = alerts
  }
}
