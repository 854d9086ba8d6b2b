/*
 * Lets the user edit three alerts (geofence on switchOne, low battery on switchTwo and speed on
 * switchThree), choose how they are delivered with optionGroup, and set a speed limit on a seek
 * bar. onCreate builds the binding, attaches the LiveData observers, sets up the bar from the
 * stored account, and asks the view model for the server preferences behind a progress dialog. The
 * fetched collection fills the switches and the stored account, and only then is the activity
 * handed to the binding as its checked-change listener. Leaving through back or home runs
 * saveSettings, which queues updates and either finishes at once or waits for an observer to close
 * the screen once viewModel.hasNoChanges() is true.
 */
package com.callador.goldstar.alerts.alertSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.config.AppConfig
import app.dialog.DialogHelper
import extensions.LiveDataObserver
import app.ui.binding.SettingsBaseBinding
import app.util.AppRatingPrompt
import app.util.UiUtils
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Preference
import com.android.consumerapp.model.PreferencesCollection
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.R
import com.callador.goldstar.model.SpeedPreference
import speedsettings.SpeedSettingsViewModel
import javax.inject.Inject

/**
 * The activity acts as the switches' checked-change listener. It is handed to the binding only
 * after a successful fetch or an apiId 0 failure, so onCheckedChanged does not run while the
 * preferences are still loading.
 */
class AlertsSettingActivity : AlertSettingsActivityBase(), CompoundButton.OnCheckedChangeListener {

    // Core Members / Interfaces
    private lateinit var binding: SettingsBaseBinding
    /**
     * Shows and dismisses the progress text dialogs. The observers dismiss it when results arrive,
     * and onStop dismisses it when the screen is left without finishing.
     */
    private val dialogHelper = DialogHelper()
    private lateinit var snackbar: Snackbar

    @Inject
    lateinit var settingsManager: AlertSettingsHelper

    @Inject
    lateinit var appRater: AppRatingPrompt

    // State flags
    private var speedFromServer = false
    /**
     * Set only by an apiId 0 failure. After the first exit attempt has been used, a true value
     * makes back presses finish without saving.
     */
    private var finishRequested = false
    /**
     * A snapshot taken at the end of a successful fetch: true when all three switches came back
     * off.
     */
    private var noAlertsEnabled = false

    /**
     * True until the first back press. That press goes through the rating check before anything is
     * saved.
     */
    private var firstExitPending = true
    /**
     * Guards the one-time selection of optionTwo in onCheckedChanged, so the automatic choice
     * cannot override a later manual pick.
     */
    private var ratingPending = true


    // ViewModel
    private val viewModel: SpeedSettingsViewModel by viewModels()

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progressValue: Int, fromUser: Boolean) {
            // Snaps the value down to a multiple of AppConfig.speedLimitStep, then raises
            // anything below AppConfig.minSpeedLimit to that floor. With a step of 5, a raw 23
            // becomes 20. The floor check uses the raw value, not the snapped one.
            var progress = (progressValue / AppConfig.speedLimitStep) * AppConfig.speedLimitStep

            if (progressValue < AppConfig.minSpeedLimit) {
                progress = AppConfig.minSpeedLimit
            }

            // Writing progress here notifies this listener again with fromUser false.
            // binding.setCount receives the adjusted value, so the displayed count follows the
            // snapped value and not the raw touch position.
            seekBar.progress = progress
            binding.setCount(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Email takes precedence. An account with email enabled gets optionOne even if push is also
     * on, push alone gives optionTwo, and neither clears the group. When there is no stored
     * account, the group is left unchanged.
     */
    private fun checkAlertRadio() {
        val userAccount = userAccountManager.loadAccount()
        userAccount?.let {
            when {
                settingsManager.isAlertEnabled(it, AlertSettingsHelper.email) ->
                    binding.optionGroup.check(R.id.optionOne)

                settingsManager.isAlertEnabled(it, AlertSettingsHelper.pushNotification) ->
                    binding.optionGroup.check(R.id.optionTwo)

                else ->
                    binding.optionGroup.clearCheck()
            }
        }
    }

    /**
     * Every child of optionGroup is enabled only while at least one of the three alert switches is
     * on. With all three off, the delivery choice cannot be changed.
     */
    private fun setAlertRowsEnabled() {
        val alertsOn = binding.switchTwo.isChecked ||
                binding.switchOne.isChecked ||
                binding.switchThree.isChecked

        for (index in 0 until binding.optionGroup.childCount) {
            binding.optionGroup.getChildAt(index).isEnabled = alertsOn
        }
    }

    private fun setupToolbar() {
        setupToolbar(
            binding.toolbarView,
            getString(R.string.settings_heading_alerts),
            R.drawable.ic_arrow_back
        )
    }

    /**
     * This is the only path that returns RESULT_OK with "result" set to true. The cancel item, the
     * no-changes path in saveSettings and the finishRequested path call plain finish().
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("result", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * The dialog stays up until a fetch result or a failure with apiId 0 or 1 dismisses it.
     */
    private fun loadSettings() {
        dialogHelper.showTextDialog(this, getString(R.string.fetching_alerts_settings))
        viewModel.loadPreferences()
    }

    /**
     * Each observe* method links one view-model LiveData to its handler. All five are attached in
     * onCreate before loadSettings starts the fetch.
     */
    private fun observePreferenceCollection() {
        LiveDataObserver.observe(this, viewModel.collectionLiveData) {
            updateUIAfterPreferenceFetchSuccess(it)
        }
    }

    private fun observeSpeedPreference() {
        LiveDataObserver.observe(this, viewModel.speedPreferenceLiveData) {
            updateSpeedResponse(it)
        }
    }

    /**
     * After a speed update reported by setSpeed, the current bar value is also stored as a speed
     * preference through storeSpeedPref.
     */
    private fun observeSpeedSuccess() {
        LiveDataObserver.observe(this, viewModel.speedSuccessLiveData) { speedSaved ->
            storeSpeedPref(speedSaved)
        }
    }

    private fun observeSavedPreferences() {
        LiveDataObserver.observe(this, viewModel.preferenceSavedLiveData) { saved ->
            handlePreferenceResponse(saved)
        }
    }

    private fun observeErrors() {
        LiveDataObserver.observe(this, viewModel.errorLiveData) { error ->
            handleFailure(error)
        }
    }

    /**
     * A null failure is ignored, and so is any apiId other than 0, 1 or 2. For apiId 0 the footer
     * and listener are set up as on a successful fetch, but with setCheckedState(false).
     * finishRequested is also set, so after the first exit attempt back leaves without saving.
     */
    private fun handleFailure(data: AlertSettingFailure?) {
        data ?: return

        when (data.apiId) {
            0 -> {
                if (!isFinishing) {
                    dialogHelper.dismissInfoDialog()
                }
                binding.setOnCheckedChangeListener(this)
                binding.footerLayout.visibility = View.VISIBLE
                binding.setCheckedState(false)
                finishRequested = true
                UiUtils.showSnackbar(binding.root, R.string.application_error)
            }

            1 -> {
                if (!isFinishing) {
                    dialogHelper.dismissInfoDialog()
                }
                UiUtils.showSnackbar(binding.root, R.string.application_error)
            }

            2 -> {
                // The dialog is dismissed only when no other change is still waiting, so a save
                // that is still pending keeps its dialog up. The bar returns to the stored speed
                // because the update did not go through.
                if (viewModel.hasNoChanges() && !isFinishing) {
                    dialogHelper.dismissInfoDialog()
                }
                val userAccount = userAccountManager.loadAccount()
                val preference = userAccount?.preferences
                preference?.let {
                    // Puts the bar back to the stored speed, or AppConfig.defaultSpeedLimit when
                    // the stored speed is 0 or less.
                    binding.seekBar.progress =
                        if (it.speed > 0) it.speed else AppConfig.defaultSpeedLimit
                }
            }
        }
    }

    /**
     * Any non-null response, true or false, counts. This method and updateSpeedResponse both
     * require hasNoChanges(), so whichever response arrives last closes the screen.
     */
    private fun handlePreferenceResponse(saved: Boolean?) {
        if (saved != null &&
            viewModel.hasNoChanges() &&
            !isFinishing
        ) {

            dialogHelper.dismissInfoDialog()
            finishWithResult()
        }
    }

    private fun showSnackbar() {
        snackbar = Snackbar.make(
            binding.root,
            R.string.secondary_user_updated,
            Snackbar.LENGTH_LONG
        )
        UiUtils.styleSnackbar(this, snackbar)
    }


    /**
     * Each alert sends two updates. Push follows the switch alone, while email needs the switch on
     * and optionOne checked. For example, with switchOne on and optionTwo checked, geofence push
     * is true and geofence email is false. sendAnalyticsData is passed as the callback for each
     * update.
     */
    private fun saveSettings() {

        /* ---------------- Low battery ---------------- */

        viewModel.updatePreference(
            AlertSettingsHelper.lowBattery,
            AlertSettingsHelper.pushNotification,
            binding.switchTwo.isChecked,
            ::sendAnalyticsData
        )

        viewModel.updatePreference(
            AlertSettingsHelper.lowBattery,
            AlertSettingsHelper.email,
            binding.switchTwo.isChecked && binding.optionOne.isChecked,
            ::sendAnalyticsData
        )


        /* ---------------- Geofence ---------------- */

        viewModel.updatePreference(
            AlertSettingsHelper.geofence,
            AlertSettingsHelper.pushNotification,
            binding.switchOne.isChecked,
            ::sendAnalyticsData
        )

        viewModel.updatePreference(
            AlertSettingsHelper.geofence,
            AlertSettingsHelper.email,
            binding.switchOne.isChecked && binding.optionOne.isChecked,
            ::sendAnalyticsData
        )


        /* ---------------- Speed ---------------- */

        viewModel.updatePreference(
            AlertSettingsHelper.speed,
            AlertSettingsHelper.pushNotification,
            binding.switchThree.isChecked,
            ::sendAnalyticsData
        )

        viewModel.updatePreference(
            AlertSettingsHelper.speed,
            AlertSettingsHelper.email,
            binding.switchThree.isChecked && binding.optionOne.isChecked,
            ::sendAnalyticsData
        )


        /* ---------------- Speed preference ---------------- */

        val speedProgress = binding.seekBar.progress

        // With no account or no preferences this is 0, so any bar value counts as a change as long
        // as the bar is enabled.
        val currentSpeed =
            userAccountManager.loadAccount()?.preferences?.speed ?: 0

        // A disabled bar never counts as a change. For example, with a stored 60 and the bar at 70
        // and enabled, setSpeed(70) is called.
        val speedChanged =
            currentSpeed != speedProgress &&
                    binding.seekBar.isEnabled

        if (speedChanged) {

            dialogHelper.showTextDialog(
                this,
                getString(R.string.updating_speed_settings)
            )

            viewModel.setSpeed(speedProgress)
        }
        else if (!speedFromServer) {

            // When the speed is unchanged and none came from the server, the bar value is saved as
            // a new "speed" preference with mode 0.
            dialogHelper.showTextDialog(
                this,
                getString(R.string.saving_speed_settings)
            )

            val pref = SpeedPreference(
                "speed",
                binding.seekBar.progress.toString(),
                "vehicleFinance.GoldStarConnect"
            )

            viewModel.saveSpeedPreference(pref, 0)
        }


        /* ---------------- Save preferences ---------------- */

        val savingTriggered =
            viewModel.savePreferences()

        // The screen finishes here only when neither the preferences nor the speed triggered a
        // save. Otherwise it stays open under the dialog until an observer finishes it.
        if (!savingTriggered && !speedChanged) {

            finish()

        } else {

            dialogHelper.showTextDialog(
                this,
                getString(R.string.saving_speed_settings)
            )

            // Both flags are written as soon as a save starts, before any server response has
            // arrived.
            preferences.setBoolean("settings_updated_for_alert", true)
            preferences.setBoolean("settings_updated_for_alert_home", true)
        }
    }


    // ---------------------------------------------------------
// Back button logic
// ---------------------------------------------------------
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // System back runs the same logic as the toolbar home item.
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * First press: if appRater says a prompt is due for "change_in_alert_settings", nothing is
     * saved on this press, and clearing the flag sends the next press to the branches below. Later
     * presses finish without saving after an apiId 0 failure, and save otherwise.
     */
    private fun handleBackPress() {

        when {

            // First time the user tries to leave this screen
            firstExitPending -> {

                // If rating prompt is not shown, then save settings
                if (!appRater.shouldPromptFor("change_in_alert_settings", this)) {
                    saveSettings()
                }

                firstExitPending = false
            }

            // A failure was reported earlier, so leave without saving
            finishRequested -> {
                finish()
            }

            else -> {
                saveSettings()
            }
        }
    }

    /**
     * updatePreference calls this back for each preference. The event is picked by a substring of
     * the key, with the first match winning, and on or off comes from the current switch state
     * rather than from the preference. Keys that match none of the cases log nothing.
     */
    private fun sendAnalyticsData(preference: Preference) {

        var event = ""

        when {

            preference.key.contains("LowBatteryAlert") ->
                event = if (binding.switchTwo.isChecked)
                    "ALERT_LOW_BATTERY_ON"
                else
                    "ALERT_LOW_BATTERY_OFF"

            preference.key.contains("GeofenceAlert") ->
                event = if (binding.switchOne.isChecked)
                    "ALERT_GEOFENCE_ON"
                else
                    "ALERT_GEOFENCE_OFF"

            preference.key.contains("SpeedAlert") ->
                event = if (binding.switchThree.isChecked)
                    "ALERT_SPEED_ON"
                else
                    "ALERT_SPEED_OFF"

            preference.key.contains("DrivingScore") ->
                event = if (binding.switchThree.isChecked)
                    "ALERT_DRIVER_SCORE_ON"
                else
                    "ALERT_DRIVER_SCORE_OFF"
        }

        if (!TextUtils.isEmpty(event)) {
            AnalyticsTracker.getInstance().logEvent(event)
        }
    }

    /**
     * Runs in onCreate using the locally stored account, and again after a fetched "speed" value
     * has been written into that account. As a result, the server value replaces the local one.
     */
    private fun setupSpeedBar() {

        binding.seekBar
            .setOnSeekBarChangeListener(seekBarListener)

        if (!UiUtils.isThemeSupported()) {
            binding.seekBar.thumb =
                ContextCompat.getDrawable(this, R.drawable.shape_switch_thumb)
        }

        // Having an account is not enough on its own. The stored speed is used only when the
        // account has preferences.
        val account = userAccountManager.loadAccount()

        if (account?.preferences != null) {

            val speed =
                userAccountManager.loadAccount()
                    ?.preferences
                    ?.speed
                    ?: 0

            // A stored speed below AppConfig.minSpeedLimit is raised to that floor. With no
            // preferences at all, AppConfig.defaultSpeedLimit is used, with the same floor.
            binding.seekBar.progress =
                if (speed < AppConfig.minSpeedLimit)
                    AppConfig.minSpeedLimit
                else
                    speed

        } else {

            binding.seekBar.progress =
                if (AppConfig.defaultSpeedLimit < AppConfig.minSpeedLimit)
                    AppConfig.minSpeedLimit
                else
                    AppConfig.defaultSpeedLimit
        }

        // The upper bound always comes from AppConfig.maxSpeedLimit, whatever speed was loaded.
        binding.seekBar.max = AppConfig.maxSpeedLimit
    }

    /**
     * Builds the same "speed" SpeedPreference as the fallback in saveSettings, using the current
     * bar progress. The mode is 1 when the speed came from the server and 0 otherwise.
     */
    private fun storeSpeedPref(flag: Boolean?) {

        val data = SpeedPreference(
            "speed",
            binding.seekBar.progress.toString(),
            "vehicleFinance.GoldStarConnect"
        )

        viewModel.saveSpeedPreference(
            data,
            if (speedFromServer) 1 else 0
        )
    }

    /**
     * Copies the bar value into the stored account's speed. Later comparisons in saveSettings and
     * the resets in handleFailure and onCheckedChanged then treat it as the saved speed.
     */
    private fun updateSpeedResponse(preference: SpeedPreference?) {

        userAccountManager.loadAccount()?.let { account ->
            account.preferences?.let {
                it.speed = binding.seekBar.progress
                userAccountManager.updateAccount(account)
            }
        }

        if (viewModel.hasNoChanges()) {

            if (!isFinishing) {
                dialogHelper.dismissInfoDialog()
            }

            finishWithResult()
        }
    }

    /**
     * Keys are trimmed of leading and trailing characters up to ' ', and a value is true only when
     * it equals exactly "true". The email and push entries of one alert write the same switch, so
     * the later entry wins. For example, SpeedAlert.email "true" followed by
     * SpeedAlert.pushNotification "false" leaves switchThree off.
     */
    private fun updateUIAfterPreferenceFetchSuccess(collection: PreferencesCollection?) {

        if (!isFinishing) {
            dialogHelper.dismissInfoDialog()
        }

        collection?.content?.forEach { model ->

            when (model.key.trim { it <= ' ' }) {

                "speed" -> {

                    userAccountManager
                        .loadAccount()?.let { account ->
                            account.preferences?.let {

                                // toInt throws NumberFormatException for a value that is not a
                                // whole number. The account is changed only when it already has
                                // preferences.
                                it.speed = model.value.toInt()

                                userAccountManager.updateAccount(account)
                            }
                        }

                    setupSpeedBar()

                    // This is set after setupSpeedBar has applied the server speed. It changes how
                    // saveSettings and storeSpeedPref save the speed.
                    speedFromServer = true
                }

                "SpeedAlert.email" -> {

                    binding.switchThree
                        .isChecked =
                        model.value == "true"

                    // The bar's enabled state follows the speed switch, as in onCheckedChanged.
                    binding.setEnabledState(
                        model.value == "true"
                    )

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.speed,
                            AlertSettingsHelper.email,
                            model.key,
                            model.value == "true"
                        )
                }

                "SpeedAlert.pushNotification" -> {

                    binding.switchThree
                        .isChecked =
                        model.value == "true"

                    binding.setEnabledState(
                        model.value == "true"
                    )

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.speed,
                            AlertSettingsHelper.pushNotification,
                            model.key,
                            model.value == "true"
                        )
                }

                "LowBatteryAlert.email" -> {

                    binding.switchTwo
                        .isChecked =
                        model.value == "true"

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.lowBattery,
                            AlertSettingsHelper.email,
                            model.key,
                            model.value == "true"
                        )
                }

                "LowBatteryAlert.pushNotification" -> {

                    binding.switchTwo
                        .isChecked =
                        model.value == "true"

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.lowBattery,
                            AlertSettingsHelper.pushNotification,
                            model.key,
                            model.value == "true"
                        )
                }

                "GeofenceAlert.email" -> {

                    binding.switchOne
                        .isChecked =
                        model.value == "true"

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.geofence,
                            AlertSettingsHelper.email,
                            model.key,
                            model.value == "true"
                        )
                }

                "GeofenceAlert.pushNotification" -> {

                    binding.switchOne
                        .isChecked =
                        model.value == "true"

                    userAccountManager
                        .updateAlertPreference(
                            AlertSettingsHelper.geofence,
                            AlertSettingsHelper.pushNotification,
                            model.key,
                            model.value == "true"
                        )
                }
            }
        }

        // The activity is handed to the binding as its listener only after the switches above have
        // been set from the server values.
        binding.setCheckedState(true)

        setAlertRowsEnabled()

        checkAlertRadio()

        binding.footerLayout.visibility = View.VISIBLE

        binding.setOnCheckedChangeListener(this)

        // This value is read in onCheckedChanged to decide whether the first user change should
        // select optionTwo.
        noAlertsEnabled =
            (!binding.switchTwo.isChecked &&
                    !binding.switchOne.isChecked &&
                    !binding.switchThree.isChecked)
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {

        // Turning speed off is shown as a reset of the bar. No floor is applied here: a stored 0
        // sets progress to 0, and seekBarListener then raises it to AppConfig.minSpeedLimit.
        if (compoundButton.id == R.id.speedSwitch) {

            binding.setEnabledState(isChecked)

            // Turning the speed alert off drops any unsaved bar edit and restores the stored
            // speed, or AppConfig.defaultSpeedLimit if there is none.
            if (!compoundButton.isChecked) {

                val account = userAccountManager.loadAccount()

                binding.seekBar.progress =
                    account?.preferences?.speed
                        ?: AppConfig.defaultSpeedLimit
            }
        }

        /*
       * If all alerts were disabled when the settings were loaded,
       * the first change selects the push notification option.
       * This happens only once; the user can still change
       * the option manually later.
       */
        if (noAlertsEnabled && ratingPending) {
            ratingPending = false
            binding.optionGroup.check(R.id.optionTwo)
        }

        /* Enable/disable notification options dynamically */
        setAlertRowsEnabled()
    }

    /**
     * The binding must exist before the toolbar, observers and bar use it. The bar starts from
     * local data, and loadSettings later replaces it with server values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setStatusBarColor(window, R.color.colorPrimaryDark)
        binding = DataBindingUtil.setContentView<SettingsBaseBinding>(this, R.layout.activity_alerts_setting)

        applyInsertsIfRequired(binding.root)

        setupToolbar()
        observePreferenceCollection()
        observeSpeedSuccess()
        observeSpeedPreference()
        observeSavedPreferences()
        observeErrors()

        setupSpeedBar()
        showSnackbar()
        loadSettings()

        // The callback is tied to this activity's lifecycle, so it stops receiving back presses
        // once the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fragment_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        isDestroyed(true)
        viewModel.dispose()
        super.onDestroy()
    }

    /**
     * Home goes through the back logic, which may save. Cancel finishes without saving or setting
     * a result, and then still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            android.R.id.home -> {
                handleBackPress()
                return true
            }

            R.id.action_cancel -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_ALERTS_PREFERENCES")
    }

    /**
     * Dialogs are dismissed only when the activity is stopping without finishing.
     */
    override fun onStop() {
        if (!isFinishing) {
            dialogHelper.dismissInfoDialog()
            dialogHelper.dismissDialog()
        }
        super.onStop()
    }
}
