/*
 * Sets up Firebase Remote Config with a minimum fetch interval and in-app defaults taken from
 * AppConfig, fetches remote values on request, and copies the active values back into AppConfig's
 * mutable fields. A fetch ends in onFetchComplete, which activates the fetched values and reports
 * success to the attached FetchListener, or in onFetchFailure, which logs the error and reports
 * failure. applyConfigValues reads whatever values are active when it is called, so calling it
 * after activation picks up the fetched ones. The same class subscribes and unsubscribes Firebase
 * Cloud Messaging alert topics per asset, and the four topic prefixes must match exactly between
 * subscribe and unsubscribe.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import app.account.SessionManager
import app.config.AppConfig
import analytics.AnalyticsTracker

import android.app.Activity
import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The injected SessionManager is used only by unsubscribeAlertTopics, to list the linked accounts
 * whose asset topics are dropped.
 */
class RemoteConfigManager @Inject constructor(private val userAccountManager: SessionManager) {
    private val tag = RemoteConfigManager::class.java.simpleName
    /**
     * Holds the Activity passed to attachListener and is the only state shared across fetches;
     * while it is null, fetch results are logged but reported to no one.
     */
    private var listener: FetchListener? = null
    /**
     * Minimum seconds between real network fetches; a fetch requested sooner is answered from
     * Remote Config's cached values.
     */
    private var releaseFetchIntervalSeconds = 3600L
    private var debugFetchIntervalSeconds = 60L
    /**
     * Firebase's shared default instance, so settings and defaults set here apply to every user of
     * FirebaseRemoteConfig.getInstance() in the app.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Created once and added to every fetch task, so each fetch reports through the same two
     * handlers.
     */
    private val failureListener = OnFailureListener { exception -> onFetchFailure(exception) }
    private val completeListener = OnCompleteListener { task -> onFetchComplete(task) }

    init {
        // The build type of this build is compared against "debug"
        val configSettings = if ("release".equals("debug", ignoreCase = true)) {
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(debugFetchIntervalSeconds)
                .build()
        } else {
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(releaseFetchIntervalSeconds)
                .build()
        }
        // Both calls return tasks that are not awaited, so a fetch started right after
        // construction may run before the settings and defaults have been stored.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults are the values reads fall back to for any key the server has not supplied, so a
        // fresh install gets AppConfig's built-in values.
        remoteConfig.setDefaultsAsync(defaultValues())
    }

    /**
     * Maps each Remote Config key to the current AppConfig field of the same meaning; a key
     * missing here makes the typed getters return Remote Config's static defaults (empty string,
     * zero or false) until a fetch supplies it.
     */
    private fun defaultValues(): Map<String, Any> {
        // hashMapOf keeps the last pair when a key is listed twice; the repeated
        // "events_api_pagination_limit" pairs carry the same value, so the result is unchanged.
        return hashMapOf<String, Any>(
            "low_battery_threshold" to AppConfig.lowBatteryVoltageThreshold,
            "google_maps_default_zoom_level" to AppConfig.defaultZoom,
            "retry_api_time_interval_seconds" to AppConfig.retryIntervalSeconds,
            "api_call_retry_count" to AppConfig.maxAttempts,
            "geofence_rectangle_width_miles" to AppConfig.geofenceWidthMiles,
            "trip_max_time_difference_between_events" to AppConfig.tripGapMinutes,
            "max_supported_events_count_in_trips" to AppConfig.maxTripEventsCount,
            "geofence_resize_min_width_miles" to AppConfig.minGeofenceWidthMiles,
            "geofence_resize_max_width_miles" to AppConfig.maxGeofenceWidthMiles,
            "geofence_resize_step_miles" to AppConfig.geofenceWidthStepMiles,
            "max_geofence_count" to AppConfig.maxGeofenceCount,
            "call_support" to AppConfig.supportPhone,
            "email_support" to AppConfig.supportEmail,
            "belnoro_call_support" to AppConfig.supportPhoneDisplay,
            "account_deletion_base_url" to AppConfig.accountDeactivationUrl,
            "alerts_history_days" to AppConfig.alertHistoryDays,
            "speed_limit_default" to AppConfig.defaultSpeedLimit,
            "speed_min_threshold" to AppConfig.minSpeedLimit,
            "speed_max_threshold" to AppConfig.maxSpeedLimit,
            "speed_increment" to AppConfig.speedLimitStep,
            "geofence_setting_default" to AppConfig.geofenceAlertDefault,
            "lowbattery_setting_default" to AppConfig.lowBatteryAlertDefault,
            "speed_setting_default" to AppConfig.speedAlertDefault,
            "insurance_offers_setting_default" to AppConfig.insuranceOffersDefault,
            "android_force_upgrade" to AppConfig.isTripHistoryEnabled,
            "android_force_upgrade_show_continue" to AppConfig.isRatingPromptEnabled,
            "android_version_code" to AppConfig.appVersion,
            "android_play_store_link" to AppConfig.playStoreUrl,
            "splash_screen_timeout_seconds" to AppConfig.splashTimeoutSeconds,
            "feature_discovery_enabled_last_location" to AppConfig.isLastLocationHintEnabled,
            "feature_discovery_enabled_create_geofence" to AppConfig.isCreateGeofenceHintEnabled,
            "feature_discovery_enabled_create_geofence_sequence" to AppConfig.isCreateGeofenceSequenceHintEnabled,
            "feature_discovery_enabled_alert_history_sequence" to AppConfig.isAlertHistoryHintEnabled,
            "feature_discovery_enabled_alert_settings" to AppConfig.isAlertSettingsHintEnabled,
            "feature_discovery_enabled_activity_datepicker" to AppConfig.isActivityDatePickerHintEnabled,
            "base_url" to AppConfig.apiBaseUrl,
            "carousel_animation_interval_seconds" to AppConfig.carouselIntervalSeconds,
            "privacy_policy_link" to AppConfig.TERMS_AND_CONDITIONS,
            "network_call_timeout_platform" to AppConfig.platformCallTimeoutSec,
            "network_call_timeout" to AppConfig.callTimeoutSec,
            "privacy_policy_url" to AppConfig.privacyPolicyUrl,
            "notification_title_location_refresh" to AppConfig.carLocationTitle,
            "android_notification_message_location_refresh" to AppConfig.lastLocatedFormat,
            "notification_title_speed" to AppConfig.speedAlertTitle,
            "notification_message_speed" to AppConfig.speedAlertMessage,
            "notification_title_low_battery" to AppConfig.batteryAlertTitle,
            "notification_message_low_battery" to AppConfig.batteryAlertMessage,
            "notification_title_geofence_enter" to AppConfig.geofenceEnterTitle,
            "android_notification_message_geofence_enter" to AppConfig.geofenceEnterMessage,
            "notification_title_geofence_exit" to AppConfig.geofenceLeaveTitle,
            "android_notification_message_geofence_exit" to AppConfig.geofenceLeaveMessage,
            "invitation_expired_error_msg" to AppConfig.invitationExpiredMessage,
            "identity_base_url" to AppConfig.IDENTITY_URL,
            "ubi_base_url" to AppConfig.insuranceServiceUrl,
            "no_geofence_resource_err_msg" to AppConfig.geofenceErrorMessage,
            "walking_direction_threshold_miles" to AppConfig.walkingDirectionThresholdMiles,
            "last_location_unavailable_message" to AppConfig.locateFailedMessage,
            "events_api_pagination_limit" to AppConfig.eventsPageLimit,
            "events_api_pagination_limit" to AppConfig.eventsPageLimit,
            "psap_base_url" to AppConfig.spectrumUrl,
            "enterprise_base_url" to AppConfig.enterpriseUrl,
            "max_account_supported" to AppConfig.maxAccountCount,
            "auto_refresh_timeout_seconds" to AppConfig.autoRefreshIntervalSeconds,
            "battery_healty_threshold_level" to AppConfig.batteryHealthyThreshold,
            "battery_warning_threshold_level" to AppConfig.batteryWarningThreshold,
            "ubi_offer_post_qualification_period" to AppConfig.insuranceOfferQualificationPeriod,
            "recall_vin_decode_base_url" to AppConfig.vpicUrl,
            "one_nhtsa_base_url" to AppConfig.nhtsaUrl,
            "automotive_base_url" to AppConfig.automotiveUrl,
            "belnoro_base_url" to AppConfig.paymentUrl,
            "ignored_url_filters" to AppConfig.apiPathList,
            "dark_theme_mode_enabled" to AppConfig.isDarkThemeEnabled,
            "show_app_banner" to AppConfig.showAppBanner,
            "show_user_specific_app_banner" to AppConfig.showUserAppBanner,
            "app_banner_message" to AppConfig.bannerMessage,
            "app_banner_preference_key" to AppConfig.bannerKey,
            "platform_vindecoder_base_url" to AppConfig.vinDecoderUrl,
            "repair_pal_base_url" to AppConfig.galriVoUrl
        )
    }

    /**
     * Runs for every finished fetch, whether it succeeded or failed, because it is attached as an
     * OnCompleteListener.
     */
    private fun onFetchComplete(task: Task<Void>) {
        // Activation runs even after a failed fetch, in which case it has no new values to apply;
        // the inner check then keeps the listener from being called a second time, since
        // onFetchFailure already reported false.
        remoteConfig.activate().addOnCompleteListener {
            // This tests the fetch task captured from the outer call, not the activation task, so
            // a successful fetch reports true even if activation itself did not succeed.
            if (task.isSuccessful) {
                if (listener != null) {
                    listener!!.onFetchFinished(true)
                }
            }
        }
    }

    /**
     * Runs only for failed fetches, and before or alongside onFetchComplete, so for a failed fetch
     * the listener hears exactly one false.
     */
    private fun onFetchFailure(exception: Exception) {
        val errorLogMap = HashMap<String, Any?>()
        // Gson turns the exception's fields into a JSON string so the analytics event carries the
        // error details as a single map value.
        errorLogMap["error description"] = Gson().toJson(exception)
        AnalyticsTracker.getInstance().logErrorWithMap("REMOTE_CONFIG_FETCH_FAIL", errorLogMap)
        if (listener != null) {
            listener!!.onFetchFinished(false)
        }
        exception.printStackTrace()
    }

    /**
     * Copies every remote value into AppConfig; the typed getters return the active value, else
     * the default from setDefaultsAsync, else Remote Config's static default, so an unknown key
     * gives an empty string, 0 or false rather than an exception.
     */
    fun applyConfigValues() {
        AppConfig.run {
            // These URLs take effect only for code that reads AppConfig after this call; anything
            // that copied them earlier keeps the old values.
            apiBaseUrl = remoteConfig.getString("base_url")
            IDENTITY_URL = remoteConfig.getString("identity_base_url")
            insuranceServiceUrl = remoteConfig.getString("ubi_base_url")
            // getDouble gives 0.0 when the stored text cannot be parsed as a number, so a bad
            // server value silently becomes zero rather than keeping the old field.
            lowBatteryVoltageThreshold = remoteConfig.getDouble("low_battery_threshold")
            batteryHealthyThreshold = remoteConfig.getDouble("battery_healty_threshold_level")
            batteryWarningThreshold = remoteConfig.getDouble("battery_warning_threshold_level")
            geofenceWidthMiles = remoteConfig.getDouble("geofence_rectangle_width_miles")
            tripGapMinutes = remoteConfig.getDouble("trip_max_time_difference_between_events")
            maxTripEventsCount = remoteConfig.getLong("max_supported_events_count_in_trips")
            minGeofenceWidthMiles = remoteConfig.getDouble("geofence_resize_min_width_miles")
            maxGeofenceWidthMiles = remoteConfig.getDouble("geofence_resize_max_width_miles")
            geofenceWidthStepMiles = remoteConfig.getDouble("geofence_resize_step_miles")
            // Holds the raw text of each key that is parsed by hand below.
            var rawValue: String?
            try {
                // toFloat accepts both "15" and "15.5", so the zoom level may be whole or
                // fractional; any other text throws and leaves defaultZoom as it was.
                rawValue = remoteConfig.getString("google_maps_default_zoom_level")
                defaultZoom = rawValue.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                // toInt accepts only whole numbers: "30" gives 30, while "30.0" or "30s" throws
                // NumberFormatException and keeps the old retryIntervalSeconds.
                rawValue = remoteConfig.getString("retry_api_time_interval_seconds")
                retryIntervalSeconds = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                // Each parse sits in its own try block so one malformed value keeps only its own
                // field unchanged and does not stop the remaining keys from being applied.
                rawValue = remoteConfig.getString("api_call_retry_count")
                maxAttempts = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                // The AppConfig prefix here and on a few later lines names the same object as the
                // run receiver, so it assigns the same field as the unqualified form.
                rawValue = remoteConfig.getString("max_geofence_count")
                AppConfig.maxGeofenceCount = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("alerts_history_days")
                alertHistoryDays = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("network_call_timeout_platform")
                platformCallTimeoutSec = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("network_call_timeout")
                callTimeoutSec = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("speed_increment")
                speedLimitStep = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("speed_limit_default")
                defaultSpeedLimit = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("speed_max_threshold")
                maxSpeedLimit = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("speed_min_threshold")
                minSpeedLimit = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("splash_screen_timeout_seconds")
                splashTimeoutSeconds = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("carousel_animation_interval_seconds")
                carouselIntervalSeconds = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("ubi_offer_post_qualification_period")
                AppConfig.insuranceOfferQualificationPeriod = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // getBoolean treats text such as "true", "1" or "yes" as true and unrecognised text as
            // false, so a malformed flag turns the setting off.
            geofenceAlertDefault = remoteConfig.getBoolean("geofence_setting_default")
            lowBatteryAlertDefault = remoteConfig.getBoolean("lowbattery_setting_default")
            speedAlertDefault = remoteConfig.getBoolean("speed_setting_default")
            playStoreUrl = remoteConfig.getString("android_play_store_link")
            appVersion = remoteConfig.getString("android_version_code")
            // The Remote Config key names and the AppConfig field names differ here; the key is
            // what the server must send, and the field is what the rest of the app reads.
            isTripHistoryEnabled = remoteConfig.getBoolean("android_force_upgrade")
            isRatingPromptEnabled = remoteConfig.getBoolean("android_force_upgrade_show_continue")
            isLastLocationHintEnabled = remoteConfig.getBoolean("feature_discovery_enabled_last_location")
            isCreateGeofenceHintEnabled = remoteConfig.getBoolean("feature_discovery_enabled_create_geofence")
            isCreateGeofenceSequenceHintEnabled = remoteConfig.getBoolean("feature_discovery_enabled_create_geofence_sequence")
            isAlertHistoryHintEnabled = remoteConfig.getBoolean("feature_discovery_enabled_alert_history_sequence")
            isAlertSettingsHintEnabled = remoteConfig.getBoolean("feature_discovery_enabled_alert_settings")
            supportPhone = remoteConfig.getString("call_support")
            AppConfig.supportPhoneDisplay = remoteConfig.getString("belnoro_call_support")
            accountDeactivationUrl = remoteConfig.getString("account_deletion_base_url")
            invitationExpiredMessage = remoteConfig.getString("invitation_expired_error_msg")
            privacyPolicyUrl = remoteConfig.getString("privacy_policy_url")
            carLocationTitle = remoteConfig.getString("notification_title_location_refresh")
            lastLocatedFormat = remoteConfig.getString("android_notification_message_location_refresh")
            speedAlertTitle = remoteConfig.getString("notification_title_speed")
            speedAlertMessage = remoteConfig.getString("notification_message_speed")
            batteryAlertTitle = remoteConfig.getString("notification_title_low_battery")
            batteryAlertMessage = remoteConfig.getString("notification_message_low_battery")
            geofenceEnterTitle = remoteConfig.getString("notification_title_geofence_enter")
            geofenceEnterMessage = remoteConfig.getString("android_notification_message_geofence_enter")
            geofenceLeaveTitle = remoteConfig.getString("notification_title_geofence_exit")
            geofenceLeaveMessage = remoteConfig.getString("android_notification_message_geofence_exit")
            geofenceErrorMessage = remoteConfig.getString("no_geofence_resource_err_msg")
            AppConfig.supportEmail = remoteConfig.getString("email_support")
            walkingDirectionThresholdMiles = remoteConfig.getDouble("walking_direction_threshold_miles")
            AppConfig.locateFailedMessage = remoteConfig.getString("last_location_unavailable_message")
            spectrumUrl = remoteConfig.getString("psap_base_url")
            enterpriseUrl = remoteConfig.getString("enterprise_base_url")
            // This key has no entry in defaultValues, so isLanguageSettingEnabled is false unless
            // a fetched and activated config sets it.
            isLanguageSettingEnabled = remoteConfig.getBoolean("enable_language_setting")
            TERMS_AND_CONDITIONS = remoteConfig.getString("privacy_policy_link")
            vpicUrl = remoteConfig.getString("recall_vin_decode_base_url")
            nhtsaUrl = remoteConfig.getString("one_nhtsa_base_url")
            automotiveUrl = remoteConfig.getString("automotive_base_url")
            paymentUrl = remoteConfig.getString("belnoro_base_url")
            // The filter list arrives as one raw string; any splitting into separate entries
            // happens wherever apiPathList is read.
            apiPathList = remoteConfig.getString("ignored_url_filters")
            isDarkThemeEnabled = remoteConfig.getBoolean("dark_theme_mode_enabled")
            showAppBanner = remoteConfig.getBoolean("show_app_banner")
            showUserAppBanner = remoteConfig.getBoolean("show_user_specific_app_banner")
            bannerMessage = remoteConfig.getString("app_banner_message")
            bannerKey = remoteConfig.getString("app_banner_preference_key")
            galriVoUrl = remoteConfig.getString("repair_pal_base_url")
            vinDecoderUrl = remoteConfig.getString("platform_vindecoder_base_url")
            // These last three integers are parsed the same way as the earlier ones: whole-number
            // text only, with the old value kept on a NumberFormatException.
            try {
                rawValue = remoteConfig.getString("auto_refresh_timeout_seconds")
                autoRefreshIntervalSeconds = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("events_api_pagination_limit")
                eventsPageLimit = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                rawValue = remoteConfig.getString("max_account_supported")
                AppConfig.maxAccountCount = rawValue.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts an asynchronous fetch, which Remote Config may answer from cache when the last fetch
     * is younger than the 3600-second minimum interval; results arrive through the two listeners,
     * not as a return value.
     */
    fun fetchRemoteConfig() {
        remoteConfig.fetch()
            .addOnFailureListener(failureListener)
            .addOnCompleteListener(completeListener)
    }

    /**
     * The Activity must implement FetchListener, otherwise this cast throws ClassCastException; a
     * later call replaces the earlier listener, since only one is kept.
     */
    fun attachListener(caller: Activity) {
        listener = caller as FetchListener
    }

    /**
     * Context is only checked for null and is not otherwise used; with a null context no topic is
     * touched.
     */
    fun unsubscribeAlertTopics(context: Context?) {
        if (context != null) {
            // Each linked account's asset, when present, yields four topics, so two accounts with
            // assets produce eight unsubscribe calls.
            val linkedAccounts = userAccountManager.getAccounts()
            for (account in linkedAccounts) {
                val asset = account.asset
                if (asset != null) {
                    // These prefixes must match those in subscribeAssetAlerts exactly, otherwise
                    // the device stays subscribed to the old topic.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("lowbatteryalert_" + asset.id)
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("speedalert_" + asset.id)
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("geofencealert_" + asset.id)
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("consumerMobile_assetId_" + asset.id)
                }
            }
        }
    }

    /**
     * Implemented by the Activity given to attachListener; receives true after a successful fetch
     * and false after a failed one.
     */
    interface FetchListener {
        fun onFetchFinished(
            success: Boolean
        )
    }

    companion object {
        /**
         * Topic names are built from the asset id, so asset "42" subscribes to
         * "lowbatteryalert_42", "speedalert_42", "geofencealert_42" and
         * "consumerMobile_assetId_42"; subscribe calls return tasks that are not awaited here.
         */
        fun subscribeAssetAlerts(id: String?) {
            FirebaseMessaging.getInstance().subscribeToTopic("lowbatteryalert_$id")
            FirebaseMessaging.getInstance().subscribeToTopic("speedalert_$id")
            FirebaseMessaging.getInstance().subscribeToTopic("geofencealert_$id")
            FirebaseMessaging.getInstance().subscribeToTopic("consumerMobile_assetId_$id")
        }

        fun unsubscribeAssetAlertsIfPresent(
            context: Context?,
            id: String?
        ) {
            // Unlike subscribeAssetAlerts, nothing is called when either argument is null, so no
            // "null"-suffixed topic is built.
            if (context != null && id != null) {
                // Same four prefixes as subscribeAssetAlerts and unsubscribeAlertTopics, so a
                // topic subscribed for an id is removed by passing that same id.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("lowbatteryalert_$id")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("speedalert_$id")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("geofencealert_$id")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("consumerMobile_assetId_$id")
            }
        }
    }
}
