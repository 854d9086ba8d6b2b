/*
 * Decides at launch whether the app goes to the home screen or the welcome screen. onCreate builds
 * the remote config manager and, when the app is not locked, starts analytics and push
 * registration; onInitialize registers view-model observers, starts the config fetch when not
 * locked, and schedules checkAndNavigate after the splash timeout. Whichever comes first, a
 * finished fetch or the timeout, runs checkAndNavigate, and a finished fetch cancels the pending
 * timeout. checkAndNavigate applies config values, then either shows an update dialog or checks
 * login state. Logged-in users go through a language preference load, and possibly an update,
 * delivered by LiveData before routeToNextScreen picks the destination.
 */
package com.callador.goldstar.splashscreen

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import app.config.AppConfig
import app.dialog.DialogHelper
import app.preferences.LanguagePreferencesViewModel
import app.remoteconfig.RemoteConfigManager
import app.util.AppUtils2
import app.util.UiUtils
import com.callador.goldstar.R
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import registration.RegistrationHelper
import com.callador.goldstar.core.exception.Failure
import extensions.observe
import extensions.observeFailure

class SplashScreenActivity : SplashScreenBaseActivity(), RemoteConfigManager.FetchListener {

    /**
     * Created in onInitialize; onDestroy checks isInitialized since destruction can come first.
     */
    private lateinit var handler: Handler

    private val viewModel: LanguagePreferencesViewModel by viewModels()

    private var updateDialog: Dialog? = null

    /**
     * Built in onCreate from the base class userAccountManager, not injected.
     */
    lateinit var firebaseUtils: RemoteConfigManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseUtils = RemoteConfigManager(userAccountManager)
        userAccount = userAccountManager.currentAccount
        // Lets content draw behind the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.splash_layout)
        UiUtils.setStatusBarColor(window, android.R.color.transparent)
        if (!isAppLocked()) {
            AnalyticsTracker.getInstance().initialize(
                this.applicationContext, this, userAccount,
                preferences.getPreference("PREFERENCE_FIREBASE_TOKEN_KEY")
            )
            // Registers only when no registration id is stored yet.
            if (RegistrationHelper.getRegistrationId(this)
                    .isEmpty()
            )
                RegistrationHelper.register(this)
        }
        prepareStartup()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_SPLASH")
        trackCustomSchemeLaunch()
    }

    override fun onDestroy() {
        if (::handler.isInitialized) {
            // Drops the pending timeout so checkAndNavigate cannot run after destruction.
            handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    override fun onInitialize() {
        super.onInitialize()
        handler = Handler(Looper.getMainLooper())
        viewModel.apply {
            observe(this@SplashScreenActivity, preferencesLiveData, ::onFetchPreferenceSuccess)
            observe(this@SplashScreenActivity, updateLiveData, ::onPreferenceComplete)
            observeFailure(this@SplashScreenActivity, failureLiveData, ::handleFailure)
        }

        if (!isAppLocked()) {
            initFirebase()
        }
        // With splashTimeoutSeconds of 3 this waits 3000 ms; when locked, no fetch is started and
        // this timer is the only trigger.
        handler.postDelayed({ checkAndNavigate() }, AppConfig.splashTimeoutSeconds * 1000L)
    }

    override fun onFetchFinished(success: Boolean) {
        // The fetch callback can arrive after the activity is gone.
        if (wasDestroyed()) {
            return
        }
        handler.removeCallbacksAndMessages(null)
        checkAndNavigate()
    }

    private fun checkAndNavigate() {
        firebaseUtils.applyConfigValues()
        // An update dialog takes priority; the login check then happens only from a dialog button.
        if (isUpdateRequired()) {
            showUpdateDialog()
        } else if (!wasDestroyed()) {
            checkLoginState()
        }
    }

    private fun checkLoginState() {
        // Logged-in users continue in onFetchPreferenceSuccess or handleFailure; others get a
        // session reset and are routed at once.
        if (preferences.getBoolean("is_logged_in")) {
            viewModel.loadPreferences()
        } else {
            AppUtils2.resetSession(preferences, baseContext)
            routeToNextScreen()
        }
    }

    private fun trackCustomSchemeLaunch() {
        intent?.let { intent ->
            intent.action?.let {
                // Logs the referrer host only when the launch action equals this literal and a
                // referrer host exists.
                if (it == "kahuconsumer") {
                    referrer?.let { referrer ->
                        referrer.host?.let {
                            AnalyticsTracker.getInstance()
                                .logEventWithProperty(
                                    "APP_LAUNCHED_FROM_CUSTOM_URL_SCHEME",
                                    "sourceApplicationId",
                                    referrer.host
                                )
                        }
                    }
                }
            }
        }
    }

    private fun isUpdateRequired(): Boolean {
        // True only when both the config flag and the version comparison hold.
        return AppConfig.isTripHistoryEnabled &&
                AppUtils2.isVersionLessThan(
                    "3.8.0", AppConfig.appVersion
                )
    }

    private fun initFirebase() {
        firebaseUtils.attachListener(this)
        firebaseUtils.fetchRemoteConfig()
    }

    private fun handleFailure(failure: Failure?) {
        // Any non-null failure still routes onward, so a failed preference load does not leave the
        // user on the splash.
        failure?.let {
            routeToNextScreen()
        }
    }

    private fun routeToNextScreen() {
        val isLoggedIn = preferences.getBoolean("is_logged_in")
        val biometricSession = preferences.getBoolean("is_biometric_session")
        if (isLoggedIn) {
            // With no account in memory, it is loaded from preferences; an exception is only
            // printed and Home still opens.
            if (userAccount == null) {
                try {
                    userAccountManager.loadAccountFromPreferences(preferences, this)
                    userAccount = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            openHome()
        } else {
            // A stored account without a login flag or biometric session triggers logoutAndRestart
            // before the welcome screen.
            if (!biometricSession && userAccount != null) {
                AppUtils2.logoutAndRestart(this, 1)
                userAccount = null
            }
            startActivity(Intent(this, WelcomeScreenActivity::class.java))
            finish()
            // Passing 0, 0 disables the transition animation.
            overridePendingTransition(0, 0)
        }
    }

    private fun onFetchPreferenceSuccess(languages: Boolean?) {
        languages?.let {
            // If the locale must change, the update result arrives later in onPreferenceComplete;
            // otherwise routing happens now.
            if (AppUtils2.isLocaleUpdateRequired(
                    preferences,
                    this
                )
            ) {
                val isEnglish =
                    preferences.getPreference("app_locale") == getString(R.string.english)
                viewModel.updateLanguagePreference(isEnglish)
            } else {
                routeToNextScreen()
            }
        }

    }

    private fun onPreferenceComplete(languageFound: Boolean?) {
        // Null emissions are ignored; only a non-null value routes.
        languageFound?.let {
            routeToNextScreen()
        }
    }

    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // Copies the launch action so HomeActivity sees how the app was opened.
        this.intent?.let {
            intent.action = it.action
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun showUpdateDialog() {
        // Stops a second dialog stacking on one already showing.
        updateDialog?.let {
            if (it.isShowing) return
        }
        // With the flag on, the user may press ok to continue or update to open the store; with it
        // off, update is the only choice and it finishes this activity.
        if (AppConfig.isRatingPromptEnabled) {
            updateDialog = DialogHelper().showConfirmDialog(this,
                R.string.title_update_available,
                R.string.msg_update_available,
                R.string.ok, R.string.update,
                { _, _ ->
                    if (!wasDestroyed()) {
                        checkLoginState()
                    }
                },
                { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreUrl)))
                    finish()
                })
        } else {
            updateDialog = DialogHelper().showButtonDialog(this,
                R.string.title_update_available,
                R.string.msg_update_available,
                R.string.update, { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreUrl)))
                    finish()
                })
        }
    }
}
