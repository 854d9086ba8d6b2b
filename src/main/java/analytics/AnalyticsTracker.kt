/*
 * Forwards app analytics to two back ends: a Datadog log sink reached through LogRegistry and a
 * Mixpanel client. Each back end is gated by its own flag, so calls made before setup, or with
 * missing keys, are silently dropped. Callers share the single companion instance. initialize
 * checks the Datadog keys, builds the SDK and sink, creates Mixpanel if a token exists, then
 * pushes identity, theme, primary-user and dealer properties. The public log and track methods
 * feed three private helpers that write to both back ends, and the error variants flush Mixpanel
 * at once.
 */
package analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI

import monitoring.LogCategory
import monitoring.LogEventType
import monitoring.LogRegistry
import monitoring.LogSink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sdk.DatadogSdk
import sdk.DatadogSite

import config.BatchSize
import config.DatadogConfig
import config.DatadogCredentials
import config.VitalsUpdateFrequency

import consent.TrackingConsent

import tracing.TracingConfig

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

import app.util.AppUtils2
import app.util.JwtDecoder

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

class AnalyticsTracker {

    private val tag = "DataDog"
    /**
     * Touched only when mixpanelEnabled is true, since reading it before initialize assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mixpanel: MixpanelAPI // Mixpanel instance
    /**
     * Set once a non-empty Mixpanel token is found, and every Mixpanel call checks it first.
     */
    private var mixpanelEnabled = false
    /**
     * True only after checkSdkKeysLocal sees both Datadog keys non-empty, and it guards every
     * LogRegistry and DatadogSdk call.
     */
    private var initialized = false

    /**
     * Kept so getDeviceUuid and setThemeProperty can use it later; it is null until initialize
     * runs, which makes getDeviceUuid return an empty string.
     */
    private var appContext: Context? = null

    companion object {
        @JvmField
        val instance: AnalyticsTracker = AnalyticsTracker()

        fun getInstance(): AnalyticsTracker {
            return instance
        }
    }

    /**
     * Drops the event when Datadog was never set up, so callers need no check of their own.
     */
    private fun logDatadog(eventType: LogEventType, name: String, attrs: Map<String, Any?>) {
        if (initialized) LogRegistry.sink().logEvent(eventType, name, attrs)
    }

    // Persisted per-install id, seeded from the Mixpanel distinct id when one exists.
    private fun getDeviceUuid(): String {
        val ctx = appContext ?: return ""
        val store = PreferenceStore(ctx)
        // Only the first call makes an id; later calls read the stored value. The Mixpanel
        // distinct id is preferred, and a random UUID is used when Mixpanel is off or its id is
        // empty.
        if (store.getString("globalDeviceUUID").isEmpty()) {
            val uuid = (if (mixpanelEnabled) mixpanel.distinctId else null)
                .takeIf { !it.isNullOrEmpty() }
                ?: UUID.randomUUID().toString()
            PreferenceStore(ctx).putString("globalDeviceUUID", uuid)
            return uuid
        }
        return PreferenceStore(ctx).getString("globalDeviceUUID")
    }

    /**
     * Maps a timer name to its start time in epoch milliseconds.
     */
    private val TIMERS = HashMap<String, Long>()
    /**
     * Keys pushed into LogRegistry by setSuperProperty and setUserProperty, kept so reset can
     * remove them. The ArrayList allows duplicates: a key set twice is listed twice, and an
     * empty-value call removes only one copy, though reset clears the whole list.
     */
    private val superPropertyKeys = ArrayList<String>()

    fun startTimer(timerName: String) {
        if (initialized) LogRegistry.sink().logEvent(LogEventType.CUSTOM, "TIMER_STARTED", emptyMap())

        // Starting a timer under a name that is already running overwrites its start time.
        TIMERS[timerName] = System.currentTimeMillis()	// store start time
    }

    /**
     * Returns a fresh UUID when Datadog is active, else an empty string; the transaction name
     * itself is not sent.
     */
    fun startTransaction(transactionName: String): String {
        if (initialized) {
            LogRegistry.sink().logEvent(LogEventType.CUSTOM, "TRANSACTION_STARTED", emptyMap())
            return UUID.randomUUID().toString()
        }
        return ""
    }

    fun stopTimer(timerName: String) {
        val startTime = TIMERS[timerName]
        if (startTime != null) {
            val eventData = HashMap<String, Any?>()
            // Integer division truncates to whole seconds, so 2,999 ms elapsed is reported as 2.
            eventData["TimeElapsed"] = (System.currentTimeMillis() - startTime) / 1000

            // The entry is removed before the gate, so a second stop of the same timer, or a stop
            // without a start, logs nothing.
            TIMERS.remove(timerName)
            if (initialized) {
                // The elapsed time is logged under the timer's own name, followed by a separate
                // TIMER_STOPPED marker with no attributes.
                LogRegistry.sink().logEvent(LogEventType.CUSTOM, timerName, eventData)
                LogRegistry.sink().logEvent(LogEventType.CUSTOM, "TIMER_STOPPED", emptyMap())
            }
        }
    }

    fun stopTransaction(transactionName: String?) {
        if (initialized) LogRegistry.sink().logEvent(LogEventType.CUSTOM, "TRANSACTION_STOPPED", emptyMap())
    }

    private fun trackEvent(eventName: String, status: Int) {
        logDatadog(LogEventType.CUSTOM, eventName, emptyMap())
        if (mixpanelEnabled) mixpanel.track(eventName)
    }

    fun logError(error: String) {
        // Error variants flush Mixpanel right away instead of waiting for its batch upload.
        trackEvent(error, Log.ERROR)
        if (mixpanelEnabled) mixpanel.flush()
    }

    private fun trackEventWithProperty(
        eventName: String,
        status: Int,
        extraDataKey: String,
        extraDataValue: String?
    ) {
        val attrs = HashMap<String, Any?>()
        // A null value is left out of the Datadog attributes entirely rather than sent as a null
        // entry.
        if (extraDataValue != null) attrs[extraDataKey] = extraDataValue
        logDatadog(LogEventType.CUSTOM, eventName, attrs)
        if (mixpanelEnabled) {
            try {
                val json = JSONObject()
                json.put(extraDataKey, extraDataValue)
                mixpanel.track(eventName, json)
            } catch (ex: JSONException) {
                // A JSONException is only logged, so the Mixpanel event is skipped while the
                // Datadog event has already been recorded.
                Log.e(tag, "Unable to add properties to JSONObject", ex)
            }
        }
    }

    fun logErrorWithProperty(error: String, extraDataKey: String, extraDataValue: String) {
        trackEventWithProperty(error, Log.ERROR, extraDataKey, extraDataValue)
        if (mixpanelEnabled) mixpanel.flush()
    }

    private fun trackEventWithMap(
        eventName: String,
        status: Int,
        extraData: Map<String, Any?>
    ) {
        logDatadog(LogEventType.CUSTOM, eventName, extraData)
        // JSONObject(Map) turns the map entries into Mixpanel event properties, while Datadog
        // receives the same map unchanged.
        if (mixpanelEnabled) mixpanel.track(eventName, JSONObject(extraData))
    }

    fun logErrorWithMap(error: String, extraData: Map<String, Any?>) {
        trackEventWithMap(error, Log.ERROR, extraData)
        if (mixpanelEnabled) mixpanel.flush()
    }

    fun logEvent(eventName: String) {
        trackEvent(eventName, Log.INFO)
    }

    fun logEventWithProperty(eventName: String, extraDataKey: String, extraDataValue: String?) {
        trackEventWithProperty(eventName, Log.INFO, extraDataKey, extraDataValue)
    }

    fun logEventWithMap(eventName: String, extraData: Map<String, Any?>) {
        trackEventWithMap(eventName, Log.INFO, extraData)
    }

    fun logException(exception: Exception) {
        // Sent as an error log with category SOURCE; a null message becomes "error".
        if (initialized) LogRegistry.sink().logError(exception.message ?: "error", LogCategory.SOURCE, exception, emptyMap())
    }

    fun trackCustomEvent(eventName: String, extraData: Map<String, Any?>) {
        // Goes to Datadog only, and Mixpanel never sees these events.
        if (initialized) LogRegistry.sink().logEvent(LogEventType.CUSTOM, eventName, extraData)
    }

    fun trackPage(page: String) {
        trackEvent(page, Log.INFO)
    }

    fun trackPageWithMap(page: String, extraData: Map<String, Any?>) {
        trackEventWithMap(page, Log.INFO, extraData)
    }

    fun registerProperty(extraDataKey: String, extraDataValue: String?) {
        // Goes to Datadog only and is not added to superPropertyKeys, so reset leaves it in place.
        if (initialized) LogRegistry.putProperty(extraDataKey, extraDataValue)
    }

    fun setSuperProperty(key: String, value: String) {
        if (mixpanelEnabled) {
            val prop = JSONObject()
            try {
                // An empty value means unset on both back ends: Mixpanel unregisters the super
                // property and Datadog removes it from the registry.
                if (value.isNotEmpty()) {
                    prop.put(key, value)
                    mixpanel.registerSuperProperties(prop)
                } else {
                    mixpanel.unregisterSuperProperty(key)
                }
            } catch (ex: JSONException) {
                Log.e(tag, "Unable to add super properties to JSONObject", ex)
            }
        }
        if (initialized) {
            if (value.isNotEmpty()) {
                LogRegistry.putProperty(key, value)
                // Recorded so reset can strip it later.
                superPropertyKeys.add(key)
            } else {
                LogRegistry.removeProperty(key)
                superPropertyKeys.remove(key)
            }
        }
    }

    fun setUserProperty(extraDataKey: String, extraDataValue: String) {
        if (mixpanelEnabled) {
            // Sets or unsets a Mixpanel people profile attribute, while Datadog gets the same
            // global property and bookkeeping as setSuperProperty.
            mixpanel.people?.let {
                if (extraDataValue.isNotEmpty()) it.set(extraDataKey, extraDataValue)
                else it.unset(extraDataKey)
            }
        }
        if (initialized) {
            if (extraDataValue.isNotEmpty()) {
                LogRegistry.putProperty(extraDataKey, extraDataValue)
                superPropertyKeys.add(extraDataKey)
            } else {
                LogRegistry.removeProperty(extraDataKey)
                superPropertyKeys.remove(extraDataKey)
            }
        }
    }

    // Records the cancellation as a custom event.
    fun trackTransactionCancelled(transactionName: String?, cancelReason: String) {
        if (initialized) LogRegistry.sink().logEvent(LogEventType.CUSTOM, "TRANSACTION_CANCELLED", hashMapOf("TRANSACTION_CANCEL_REASON" to cancelReason))
    }

    fun reset() {
        if (mixpanelEnabled) mixpanel.reset()
        if (initialized) {
            // toList copies the keys before the removal loop; the list is then cleared and the
            // Datadog user info is set to an empty string.
            superPropertyKeys.toList().forEach { LogRegistry.removeProperty(it) }
            superPropertyKeys.clear()
            DatadogSdk.setUserInfo("")
        }
    }

    /**
     * Builds "<deviceUuid>_<hashPrefix>", with the prefix taken from AppUtils2.sha256Prefix of the
     * global id, or of the JWT namespace when there is no global id. For device "abc" and prefix
     * "1f2e" the result is "abc_1f2e". The result is empty when the account is null or no
     * namespace is found.
     */
    fun getUserIdentifier(userAccount: UserAccount?): String {
        var deviceAndUserId = ""
        if (userAccount != null) {
            val userIdHash = AppUtils2.sha256Prefix(userAccount.identity?.user?.globalId)
            val deviceId = getDeviceUuid()

            when {
                !userAccount.identity?.user?.globalId.isNullOrEmpty() ->
                    deviceAndUserId = if (!deviceId.contains("_$userIdHash"))
                        "${deviceId}_$userIdHash"
                    else
                        deviceId
                !userAccount.token.isNullOrEmpty() -> {
                    // Reached only when the global id is null or empty and a token exists; the
                    // namespace is read from that token.
                    val namespace = JwtDecoder.getNamespace(userAccount.token!!)
                    if (!TextUtils.isEmpty(namespace))
                        deviceAndUserId = "${deviceId}_${AppUtils2.sha256Prefix(namespace)}"
                }
                else -> {
                    // Runs when both the global id and the token are empty; if JwtDecoder yields
                    // an empty namespace for the random value, the identifier stays empty.
                    val randomId = UUID.randomUUID().toString()
                    val namespace = JwtDecoder.getNamespace(randomId)
                    if (!TextUtils.isEmpty(namespace))
                        deviceAndUserId = "${deviceId}_${AppUtils2.sha256Prefix(namespace)}"
                }
            }
        }
        return deviceAndUserId
    }

    private fun initSdks(context: Context) {
        val clientToken = context.getString(R.string.datadog_client_token)
        val appId = context.getString(R.string.datadog_app_id)

        // Targets the US1 site with RUM on, background RUM events off, average vitals frequency,
        // tracing enabled and medium batches.
        val config = DatadogConfig.Builder(true, true, true, true)
            .trackInteractions()
            .setSite(DatadogSite.US1)
            .enableRum(true)
            .setVitalsUpdateFrequency(VitalsUpdateFrequency.AVERAGE)
            .trackBackgroundRumEvents(false)
            .useTracing(TracingConfig(true))
            .setBatchSize(BatchSize.MEDIUM)
            .build()

        DatadogSdk.initialize(
            context,
            DatadogCredentials(clientToken, "PRODUCTION", "goldstar", appId),
            config,
            TrackingConsent.GRANTED
        )
        // The sink must be installed here because every logging method reaches Datadog through
        // LogRegistry.sink().
        LogRegistry.setSink(LogSink.Builder().build())
        // Limits the SDK's own console output to warnings and above.
        DatadogSdk.setVerbosity(Log.WARN)
    }

    private fun checkSdkKeysLocal(context: Context): Boolean {
        val dataDogToken = context.getString(R.string.datadog_client_token)
        // Both keys must be non-empty; the app id is read only when the token passes.
        var keysAreValid = dataDogToken.isNotEmpty()
        if (keysAreValid) {
            val appId = context.getString(R.string.datadog_app_id)
            keysAreValid = appId.isNotEmpty()
        }
        initialized = keysAreValid
        return initialized
    }

    fun initialize(context: Context, activity: Activity, userAccount: UserAccount?, fcmToken: String) {
        appContext = context
        // The work is queued on the main dispatcher, so initialize returns before either flag is
        // set, and events logged in that window are dropped.
        CoroutineScope(Dispatchers.Main).launch {
            if (checkSdkKeysLocal(context)) initSdks(context)

            val mixpanelToken = activity.getString(R.string.mixpanel_token)
            if (mixpanelToken.isNotEmpty()) {
                mixpanel = MixpanelAPI.getInstance(activity.applicationContext, activity.getString(R.string.mixpanel_token), false)
                mixpanelEnabled = true
            }
            // Mixpanel must be assigned before identify and the property setters, because they
            // skip Mixpanel while mixpanelEnabled is false.
            userAccount?.let { identify(it) }
            setThemeProperty()
            setPrimaryUser(userAccount)
            setDealerProperties(userAccount)
        }
    }

    fun setThemeProperty() {
        // Maps the AppCompat night mode to a "theme" super property. Follow-system reads the night
        // bits of the current uiMode and does nothing if appContext is null, and any other mode
        // falls back to "light".
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
                appContext?.let { c ->
                    val uiMode = c.applicationContext.resources.configuration.uiMode
                    if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                        setSuperProperty("theme", "system dark")
                    else
                        setSuperProperty("theme", "system light")
                }
            AppCompatDelegate.MODE_NIGHT_YES -> setSuperProperty("theme", "dark")
            AppCompatDelegate.MODE_NIGHT_NO -> setSuperProperty("theme", "light")
            else -> setSuperProperty("theme", "light")
        }
    }

    fun identify(userAccount: UserAccount?) {
        // Returns early when the account has no identity.
        userAccount?.let { account ->
            val identity = account.identity ?: return
            if (mixpanelEnabled) {
                identity.user.username?.let {
                    if (mixpanel.distinctId?.equals(it, ignoreCase = true) ?: false
                        || mixpanel.distinctId?.equals(it, ignoreCase = true) ?: false
                    ) {
                        // Mixpanel is reset when its distinct id equals the username, ignoring
                        // case, and setUserProfile then identifies with the device-and-user
                        // identifier.
                        mixpanel.reset()
                    }
                }
                setUserProfile(userAccount)
            }
            // Datadog user info receives the same identifier that Mixpanel is identified with.
            if (initialized) DatadogSdk.setUserInfo(getUserIdentifier(userAccount))
        }
    }

    private fun setPrimaryUser(userAccount: UserAccount?) {
        userAccount?.let {
            // The Boolean is stored as "true" or "false", so it is never empty and never unset.
            getInstance().setSuperProperty("isPrimaryUser", it.isPrimaryAccount.toString())
        }
    }

    private fun setDealerProperties(userAccount: UserAccount?) {
        if (userAccount?.myDealer == null) return
        // Missing dealer fields become an empty string, which the setters treat as an unset on
        // both back ends.
        val name = userAccount.myDealer?.dealershipName ?: ""
        val id = userAccount.myDealer?.dealershipId ?: ""
        getInstance().setUserProperty("dealer_name", name)
        getInstance().setSuperProperty("dealer_name", name)
        getInstance().setUserProperty("dealer_id", id)
        getInstance().setSuperProperty("dealer_id", id)
    }

    private fun setUserProfile(userAccount: UserAccount?) {
        userAccount?.let { acc ->
            if (mixpanelEnabled) {
                val id = getUserIdentifier(acc)
                mixpanel.identify(id)
                mixpanel.identify(id)
                // "$name" is Mixpanel's reserved display-name property, and it is set to the
                // identifier.
                mixpanel.people.set("\$name", id)
            }
            if (mixpanelEnabled) {
                val identity = acc.identity
                // The brand name is sent only when the account carries one.
                if (identity?.account?.brandName != null) {
                    mixpanel.people.set("Brand Name", acc.identity?.account?.brandName)
                }
            }
        }
    }
}
