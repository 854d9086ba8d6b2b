/*
 * Runs the onboarding requests: pin and invite validation, account creation from an invitation,
 * login, EULA fetch, and saving the default alert preferences. Each public request method sets
 * `state`, fills the fields of one injected use case, runs it with `runAndReport`, and folds the
 * result. The fold goes either into a failure handler, which posts a `LoginFailure` carrying the
 * same code to the shared `failure` LiveData, or into a success handler that posts to that
 * request's own LiveData. The alert preference set is built at construction and later extended and
 * handed to the save use case.
 */
package app.bytes

import app.config.AppConfig

import androidx.lifecycle.MutableLiveData

import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.Preference
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel
import com.callador.goldstar.alerts.alertSettings.AlertSettingsHelper
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.EulaResponseModel
import com.callador.goldstar.model.Invitation

import java.util.ArrayList
import java.util.HashSet

import app.data.repository.AccountCreateUseCase
import app.data.repository.AlertSettingsSaveUseCase
import app.data.repository.BaseUseCase
import app.data.repository.EulaRepository
import app.data.repository.LoginRepository
import app.data.repository.PinValidateUseCase
import analytics.AnalyticsTracker
import com.callador.goldstar.signin.viewmodel.LoginFailure
import javax.inject.Inject
import base.BaseViewModel

/**
 * Parameter names do not match their types, so trace by type: `invitationsCollectionUseCase` is
 * the `PinValidateUseCase`, `invitationUseCase` the `AccountCreateUseCase` and `identityUseCase`
 * the `LoginRepository`.
 */
class OnboardingViewModel @Inject constructor(
    private val invitationsCollectionUseCase: PinValidateUseCase,
    private val invitationUseCase: AccountCreateUseCase,
    private val identityUseCase: LoginRepository,
    private val preferencesUseCaseHelper: AlertSettingsSaveUseCase,
    private val eulaUseCase: EulaRepository
) : BaseViewModel() {

    /**
     * Preferences sent by `savePreferences`; it starts with the three push-notification defaults
     * and gains two language entries when the language setting is enabled.
     */
    private var alertSettings = HashSet<AlertSettingPreferenceModel>()

    val pins = MutableLiveData<ArrayList<Invitation>?>()
    val invitation = MutableLiveData<Invitation?>()

    val identity = MutableLiveData<Identity?>()
    /**
     * Shared error channel for every request; the code inside tells which request failed: 2 login,
     * 3 EULA or pin check (both use 3), 5 preference save, 6 account creation.
     */
    val failure = MutableLiveData<LoginFailure?>()
    val preferenceSaved = MutableLiveData<Boolean?>()
    val eula = MutableLiveData<EulaResponseModel?>()

    // Code of the request in progress; failures of a request are posted with the same code.
    var state = 0

    init {
        alertSettings = HashSet()
        initAlertPreferences()
    }

    /**
     * The three push builders differ only in key, alert category and the `AppConfig` default; all
     * use the same namespace and the `pushNotification` type.
     */
    private fun buildLowBatteryPreference(): AlertSettingPreferenceModel {
        val preference = Preference()
        preference.key = LOW_BATTERY_PUSH_FIELD
        preference.value = AppConfig.lowBatteryAlertDefault
        preference.namespace = NAMESPACE

        return AlertSettingPreferenceModel(
            AlertSettingsHelper.lowBattery,
            AlertSettingsHelper.pushNotification,
            preference
        )
    }

    private fun buildSpeedPreference(): AlertSettingPreferenceModel {
        val preference = Preference()
        preference.key = OVER_SPEEDING_PUSH_FIELD
        preference.value = AppConfig.speedAlertDefault
        preference.namespace = NAMESPACE

        return AlertSettingPreferenceModel(
            AlertSettingsHelper.speed,
            AlertSettingsHelper.pushNotification,
            preference
        )
    }

    private fun buildGeofencePreference(): AlertSettingPreferenceModel {
        val preference = Preference()
        preference.key = GEOFENCE_PUSH_FIELD
        preference.value = AppConfig.geofenceAlertDefault
        preference.namespace = NAMESPACE

        return AlertSettingPreferenceModel(
            AlertSettingsHelper.geofence,
            AlertSettingsHelper.pushNotification,
            preference
        )
    }

    /**
     * Reassigns a fresh set, so calling this again drops any language entries added earlier.
     */
    private fun initAlertPreferences() {
        alertSettings = HashSet()
        alertSettings.add(buildLowBatteryPreference())
        alertSettings.add(buildGeofencePreference())
        alertSettings.add(buildSpeedPreference())
    }


    private fun handleAccountFailure(error: Failure) {
        // Handlers assign `value` directly, and `MutableLiveData.setValue` must run on the main
        // thread, so results have to be delivered there.
        failure.value = LoginFailure(6, error)
    }

    private fun handleAccountSuccess(result: Invitation) {
        invitation.value = result
    }

    private fun handleEulaFailure(error: Failure) {
        // Logs an error event with an empty attribute map before the failure is published.
        AnalyticsTracker.getInstance().logErrorWithMap(GET_USER_AGREEMENT_FAIL, HashMap())
        failure.value = LoginFailure(3, error)
    }

    private fun handleEulaSuccess(model: EulaResponseModel) {
        AnalyticsTracker.getInstance().logEvent(GET_USER_AGREEMENT_SUCCESS)
        eula.value = model
    }

    private fun handleLoginSuccess(result: Identity) {
        // The device token is reset before `identity` is posted, so observers reacting to the new
        // identity already see the reset token.
        BaseApplication.deviceToken = ""
        identity.value = result
    }

    private fun handlePinSuccess(list: ArrayList<Invitation>) {
        pins.value = list
    }

    private fun handlePreferenceFailure(error: Failure) {
        failure.value = LoginFailure(5, error)
    }

    /**
     * The saved set is not inspected; success is reported only as a `true` flag.
     */
    private fun handlePreferenceSuccess(set: Set<AlertSettingPreferenceModel>) {
        preferenceSaved.value = true
    }


    fun handleLoginFailure(error: Failure) {
        failure.value = LoginFailure(2, error)
    }

    fun handlePinFailure(error: Failure) {
        failure.value = LoginFailure(3, error)
    }

    fun login() {
        state = 2
        identityUseCase.runAndReport({
            it.fold(
                ::handleLoginFailure,
                ::handleLoginSuccess
            )
        }, BaseUseCase.DefaultCallback())
    }

    /**
     * Cancels only the account, pin and login use cases; EULA and preference requests keep
     * running.
     */
    fun logout() {
        invitationUseCase.cancel()
        invitationsCollectionUseCase.cancel()
        identityUseCase.cancel()
    }

    fun fetchEula() {
        state = 3
        // Both flags are set on the repository before it runs, so each fetch starts as pending and
        // not accepted.
        eulaUseCase.accepted = false
        eulaUseCase.pending = true
        eulaUseCase.runAndReport({
            it.fold(
                ::handleEulaFailure,
                ::handleEulaSuccess
            )
        }, BaseUseCase.DefaultCallback())
    }

    /**
     * Arguments map to use-case fields: `userSecret` to `pin`, `challenge` to `email`,
     * `secondaryUserSecret` to `inviteCode`; they must be set before `runAndReport` starts.
     */
    fun verifyPin(userSecret: String, challenge: String, secondaryUserSecret: String) {
        state = 3
        invitationsCollectionUseCase.pin = userSecret
        invitationsCollectionUseCase.email = challenge
        invitationsCollectionUseCase.inviteCode = secondaryUserSecret
        invitationsCollectionUseCase.runAndReport({
            it.fold(
                ::handlePinFailure,
                ::handlePinSuccess
            )
        }, BaseUseCase.DefaultCallback())
    }

    /**
     * `invitation` becomes `invitationId` and `header` becomes `accountPassword` on the account
     * use case before it runs.
     */
    fun acceptInvitation(invitation: String, header: String) {
        state = 6
        invitationUseCase.invitationId = invitation
        invitationUseCase.accountPassword = header
        invitationUseCase.runAndReport({
            it.fold(
                ::handleAccountFailure,
                ::handleAccountSuccess
            )
        }, BaseUseCase.DefaultCallback())
    }

    /**
     * The two language flags are always opposite: with `value` true, `Language.En` is stored as
     * true and `Language.Es` as false.
     */
    private fun addLanguagePreferences(value: Boolean) {
        val enPref = Preference()
        enPref.key = LANGUAGE_EN
        enPref.value = value
        enPref.namespace = NAMESPACE
        val enModel = AlertSettingPreferenceModel(
            AlertSettingsHelper.languageEn,
            AlertSettingsHelper.pushNotification,
            enPref
        )

        val esPref = Preference()
        esPref.key = LANGUAGE_ES
        esPref.value = !value
        esPref.namespace = NAMESPACE
        val esModel = AlertSettingPreferenceModel(
            AlertSettingsHelper.languageEs,
            AlertSettingsHelper.pushNotification,
            esPref
        )
        // Added to the same long-lived set, so whether repeated saves replace or accumulate
        // entries depends on the model's equality.
        alertSettings.add(enModel)
        alertSettings.add(esModel)
    }

    fun savePreferences(value: Boolean) {
        state = 5
        // Language entries are added only when the config flag is on; otherwise `value` is ignored
        // and only the three alert defaults are saved.
        if (AppConfig.isLanguageSettingEnabled) {
            addLanguagePreferences(value)
        }
        preferencesUseCaseHelper.alertSettings = alertSettings
        preferencesUseCaseHelper.runAndReport({
            it.fold(
                ::handlePreferenceFailure,
                ::handlePreferenceSuccess
            )
        }, BaseUseCase.DefaultCallback())
    }


    /**
     * Every preference key is saved under the single `NAMESPACE`; the two analytics names are used
     * only by the EULA handlers.
     */
    companion object {
        private const val NAMESPACE = "vehicleFinance.GoldStarConnect"
        private const val LOW_BATTERY_PUSH_FIELD = "LowBatteryAlert.pushNotification"
        private const val OVER_SPEEDING_PUSH_FIELD = "SpeedAlert.pushNotification"
        private const val GEOFENCE_PUSH_FIELD = "GeofenceAlert.pushNotification"
        private const val LANGUAGE_EN = "Language.En"
        private const val LANGUAGE_ES = "Language.Es"
        private const val GET_USER_AGREEMENT_FAIL = "GET_USER_AGREEMENT_FAIL"
        private const val GET_USER_AGREEMENT_SUCCESS = "GET_USER_AGREEMENT_SUCCESS"
    }
}
