/*
 * Application base that tracks whether the whole process is in the foreground and applies theme
 * and language settings around those changes. A process-wide lifecycle observer sends start and
 * stop events to onAppResumed and onAppStopped, which share the wasStopped, resumed, initialized
 * and pendingRefresh flags. Preferences, repositories and the API client come from Hilt entry
 * points and are looked up again on each property read. The companion keeps the application
 * instance, set in onCreate, plus sign-in values that other screens read and write.
 */
package com.callador.goldstar

import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.callador.goldstar.data.PreferenceStore
import app.account.SessionManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.preferences.LanguagePreferencesViewModel
import logging.LoggingInitializer
import app.data.repository.GetPreferencesCollectionUseCase
import app.data.repository.LanguagePreferenceUseCase
import app.util.AppUtils2
import app.util.DeviceUtils
import app.util.UiUtils
import java.io.File

open class BaseApplication : MultiDexApplication(), LifecycleObserver {

    /**
     * Registered with ProcessLifecycleOwner in onCreate, so ON_START and ON_STOP describe the app
     * as a whole, not a single activity.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> { onAppResumed() }

            Lifecycle.Event.ON_STOP -> { onAppStopped() }

            else -> Unit
        }
    }

    /**
     * A getter, not a stored value: each read asks the Hilt singleton component through
     * PreferencesEntryPoint.
     */
    val preferences get() = EntryPointAccessors.fromApplication(applicationContext, PreferencesEntryPoint::class.java).preferences

    private val userRepository get() = EntryPointAccessors.fromApplication(this, RepositoryEntryPoint::class.java).userRepository

    private val settingsRepository get() = EntryPointAccessors.fromApplication(this, SettingsEntryPoint::class.java).settingsRepository

    val apiClient get() = EntryPointAccessors.fromApplication(this, ApiEntryPoint::class.java).apiClient

    /**
     * Logged-in users get their saved "themePrefs" mode, falling back to the device default, and
     * everyone else gets the default. The analytics theme property is set after the mode in both
     * cases.
     */
    private fun initTheme() {
        if (preferences.getBooleanOrDefault("is_logged_in", false)) {
            DeviceUtils.setNightMode(preferences.getIntOrDefault("themePrefs", DeviceUtils.defaultNightMode()))
        } else {
            DeviceUtils.setNightMode(DeviceUtils.defaultNightMode())
        }
        AnalyticsTracker.getInstance().setThemeProperty()
    }

    // This will only be setup once the user has logged in
    private fun initLogging() {
        UiUtils.applyThemePreference(context, null)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun onAppStopped() {
        wasStopped = true
        resumed = false
    }

    /**
     * Only a start that follows a stop does any work: the very first ON_START finds wasStopped
     * false and just marks resumed. A return from the background while logged in reapplies the
     * theme. With a valid session it also builds a fresh language view model and pushes the locale
     * choice, where isDefaultLocale is true when the stored "app_locale" equals the default_locale
     * string. pendingRefresh is raised on every return from the background, logged in or not.
     */
    private fun onAppResumed() {
        val loggedIn = preferences.getBoolean("is_logged_in")
        if (wasStopped && loggedIn) {
            initLogging()
            if (AppUtils2.isSessionValid(preferences, this)) {
                val isDefaultLocale = preferences.getString("app_locale") == getString(R.string.default_locale)
                localViewmodel = LanguagePreferencesViewModel(settingsRepository, userRepository)
                localViewmodel.forceEnabled = true
                localViewmodel.updateLanguagePreference(isDefaultLocale)
            }
            initialized = true
        }
        if (wasStopped) {
            pendingRefresh = true
        }
        wasStopped = false
        resumed = true
    }

    var initialized = false
    var loaded = false
    private var wasStopped = false
    var resumed = false
    var pendingRefresh = false
    var recreated = false

    val isRecreated: Boolean get() = recreated

    var firstLaunch = true

    /**
     * Only assigned in onAppResumed after a return with a valid session, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var localViewmodel: LanguagePreferencesViewModel

    override fun onCreate() {
        super.onCreate()

        // Deletes the ZoomTables.data file once, remembered by a flag in shared preferences.
        try {
            val prefs: SharedPreferences = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!prefs.contains("fixed")) {
                val corruptedZoomTables = File(filesDir, "ZoomTables.data")
                corruptedZoomTables.delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // app and context both read mContext, so they work only from here on; earlier reads throw
        // because the property is lateinit.
        mContext = this

        LoggingInitializer.init(this)

        // initTheme runs here unless recreated was already set to true before onCreate.
        if (!recreated) {
            initTheme()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PreferencesEntryPoint {
        val preferences: PreferenceStore
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        val userRepository: LanguagePreferenceUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SettingsEntryPoint {
        val settingsRepository: GetPreferencesCollectionUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ApiEntryPoint {
        val apiClient: SessionManager
    }

    companion object {
        private lateinit var mContext: BaseApplication
        var title: CharSequence = ""

        val app: BaseApplication
            get() = mContext

        val context: Context
            get() = app

        /** What the sign-in and sign-up screens keep while their flow runs. */
        val sessionStore = SessionStore()
        var deviceToken = ""
        private var authToken = ""
        private var userEmail = ""

        fun setAuthToken(token: String) {
            authToken = token
        }

        fun saveEmail(email: String) {
            userEmail = email
        }

        fun updateUserEmail(email: String) {
            userEmail = email
        }
    }

    /** The username being signed in; blank outside a sign-in. */
    class SessionStore {
        var username = ""
    }
}
