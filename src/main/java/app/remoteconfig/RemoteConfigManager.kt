package app.remoteconfig

import settings.ConfigSettings
import tasks.OnCompleteListener
import tasks.OnFailureListener
import tasks.Task
import app.account.SessionManager
import app.config.AppConfig
import analytics.AnalyticsTracker

import android.app.Activity
import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class RemoteConfigManager(private val userAccountManager: SessionManager) {
    private val tag = RemoteConfigManager::class.java.simpleName
    private var listener: FetchListener? = null
    /**
     * 3600 seconds is one hour; the debug value of 60 is one minute. Both are passed to
     * setFetchIntervalSeconds as the minimum spacing between fetches.
     */
    private var releaseFetchIntervalSeconds = 3600L
    private var debugFetchIntervalSeconds = 60L
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Both listeners are built once and held as fields, so every call to fetchRemoteConfig
     * attaches the same two objects.
     */
    private val failureListener = OnFailureListener { exception -> onFetchFailure(exception) }
    private val completeListener = OnCompleteListener { task -> onFetchComplete(task) }

    init {
        // The build type of this build is compared against "debug"
        val configSettings = if ("release".equals("debug", ignoreCase = true)) {
            ConfigSettings.Builder()
                .setFetchIntervalSeconds(debugFetchIntervalSeconds)
                .build()
        } else {
            ConfigSettings.Builder()
                .setFetchIntervalSeconds(releaseFetchIntervalSeconds)
                .build()
        }
        // Settings are applied before the defaults and before any fetch, so the interval chosen
        // above governs the first fetch too.
        remoteConfig.w(configSettings)
        remoteConfig.y(defaultValues())
    }

    /**
     * Fallback values keyed by remote config key. Each key pairs with the AppConfig field that
     * applyConfigValues later fills from that key, so renaming a key means changing it here and
     * there. The AppConfig values current when this manager is built become the defaults.
     */
    private fun defaultValues(): Map<String, Any> {
        return hashMapOf<String, Any>(
            "low_battery_threshold" to AppConfig.thresholdA,
            "google_maps_default_zoom_level" to AppConfig.thresholdD,
            "retry_api_time_interval_seconds" to AppConfig.pollLimit,
            "api_call_retry_count" to AppConfig.maxAttempts,
            "geofence_rectangle_width_miles" to AppConfig.speedFactor,
            "trip_max_time_difference_between_events" to AppConfig.syncIntervalSeconds,
            "max_supported_events_count_in_trips" to AppConfig.requestTimeoutMs,
            "geofence_resize_min_width_miles" to AppConfig.minFactor,
            "geofence_resize_max_width_miles" to AppConfig.maxFactor,
            "geofence_resize_step_miles" to AppConfig.jitter,
            "max_geofence_count" to AppConfig.batchSize,
            "call_support" to AppConfig.supportPhone,
            "email_support" to AppConfig.supportEmail,
            "belnoro_call_support" to AppConfig.supportPhoneDisplay,
            "account_deletion_base_url" to AppConfig.deactivationUrl,
            "alerts_history_days" to AppConfig.sessionDays,
            "speed_limit_default" to AppConfig.pageSize,
            "speed_min_threshold" to AppConfig.retryDelay,
            "speed_max_threshold" to AppConfig.timeoutSeconds,
            "speed_increment" to AppConfig.refreshIntervalSec,
            "geofence_setting_default" to AppConfig.isLocationEnabled,
            "lowbattery_setting_default" to AppConfig.isNotificationsEnabled,
            "speed_setting_default" to AppConfig.isAutoRefresh,
            "insurance_offers_setting_default" to AppConfig.isOfflineEnabled,
            "android_force_upgrade" to AppConfig.isTripHistoryEnabled,
            "android_force_upgrade_show_continue" to AppConfig.isRatingPromptEnabled,
            "android_version_code" to AppConfig.appVersion,
            "android_play_store_link" to AppConfig.playStoreUrl,
            "splash_screen_timeout_seconds" to AppConfig.maxDevices,
            "feature_discovery_enabled_last_location" to AppConfig.isGeofenceEnabled,
            "feature_discovery_enabled_create_geofence" to AppConfig.isSpeedAlertEnabled,
            "feature_discovery_enabled_create_geofence_sequence" to AppConfig.isBatteryAlertEnabled,
            "feature_discovery_enabled_alert_history_sequence" to AppConfig.isGeofenceAlertEnabled,
            "feature_discovery_enabled_alert_settings" to AppConfig.isLowBatteryAlertEnabled,
            "feature_discovery_enabled_activity_datepicker" to AppConfig.isDriveAlertEnabled,
            "base_url" to AppConfig.apiBaseUrl,
            "carousel_animation_interval_seconds" to AppConfig.geofenceLimit,
            "privacy_policy_link" to AppConfig.termsUrl,
            "network_call_timeout_platform" to AppConfig.pollIntervalSec,
            "network_call_timeout" to AppConfig.idleTimeoutSec,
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
            "invitation_expired_error_msg" to AppConfig.invalidPinMessage,
            "identity_base_url" to AppConfig.identityUrl,
            "ubi_base_url" to AppConfig.insuranceUrl,
            "no_geofence_resource_err_msg" to AppConfig.geofenceErrorMessage,
            "walking_direction_threshold_miles" to AppConfig.geofenceRadiusFactor,
            "last_location_unavailable_message" to AppConfig.locateFailedMessage,
            "events_api_pagination_limit" to AppConfig.maxGeofences,
            "events_api_pagination_limit" to AppConfig.maxGeofences,
            "psap_base_url" to AppConfig.spectrumUrl,
            "enterprise_base_url" to AppConfig.enterpriseUrl,
            "max_account_supported" to AppConfig.pinLength,
            "auto_refresh_timeout_seconds" to AppConfig.retryCount,
            "battery_healty_threshold_level" to AppConfig.thresholdC,
            "battery_warning_threshold_level" to AppConfig.thresholdB,
            "ubi_offer_post_qualification_period" to AppConfig.maxRefreshRetries,
            "recall_vin_decode_base_url" to AppConfig.vpicUrl,
            "one_nhtsa_base_url" to AppConfig.nhtsaUrl,
            "automotive_base_url" to AppConfig.automotiveUrl,
            "belnoro_base_url" to AppConfig.belnoroUrl,
            "ignored_url_filters" to AppConfig.featuresList,
            "dark_theme_mode_enabled" to AppConfig.isBannerEnabled,
            "show_app_banner" to AppConfig.isSyncPending,
            "show_user_specific_app_banner" to AppConfig.isSyncRunning,
            "app_banner_message" to AppConfig.testBannerMessage,
            "app_banner_preference_key" to AppConfig.bannerKey,
            "platform_vindecoder_base_url" to AppConfig.vindecoderUrl,
            "repair_pal_base_url" to AppConfig.repairUrl
        )
    }

    /**
     * Runs whether or not the task succeeded. A false result is never sent from here; that comes
     * from onFetchFailure.
     */
    private fun onFetchComplete(task: Task) {
        // Called before the success check, so it runs on failed tasks as well.
        remoteConfig.g()
        if (task.isSuccessful()) {
            // The listener stays null until attachListener is called, so a fetch that finishes
            // before then notifies nobody.
            if (listener != null) {
                listener!!.onFetchFinished(true)
            }
        }
    }

    private fun onFetchFailure(exception: Exception) {
        val errorLogMap = HashMap<String, String>()
        errorLogMap["error description"] = Gson().t(exception)
        // The failure is logged before the listener hears about it, so the analytics event is
        // recorded even if the listener throws.
        AnalyticsTracker.getInstance().logErrorWithMap("REMOTE_CONFIG_FETCH_FAIL", errorLogMap)
        if (listener != null) {
            listener!!.onFetchFinished(false)
        }
        exception.printStackTrace()
    }

    /**
     * Copies the current remote values into the AppConfig globals. Call it after fetchRemoteConfig
     * reports success for fresh values; before that it reads whatever values are already
     * available, defaults included.
     */
    fun applyConfigValues() {
        // Inside run, bare names are AppConfig members, so a field written with or without the
        // AppConfig prefix is the same field.
        AppConfig.run {
            apiBaseUrl = remoteConfig.o("base_url")
            identityUrl = remoteConfig.o("identity_base_url")
            insuranceUrl = remoteConfig.o("ubi_base_url")
            thresholdA = remoteConfig.k("low_battery_threshold")
            thresholdC = remoteConfig.k("battery_healty_threshold_level")
            thresholdB = remoteConfig.k("battery_warning_threshold_level")
            speedFactor = remoteConfig.k("geofence_rectangle_width_miles")
            syncIntervalSeconds = remoteConfig.k("trip_max_time_difference_between_events")
            requestTimeoutMs = remoteConfig.n("max_supported_events_count_in_trips")
            minFactor = remoteConfig.k("geofence_resize_min_width_miles")
            maxFactor = remoteConfig.k("geofence_resize_max_width_miles")
            jitter = remoteConfig.k("geofence_resize_step_miles")
            // Holds the raw text of each key that is parsed by hand below, not only the zoom
            // level.
            var zoom: String?
            try {
                zoom = remoteConfig.o("google_maps_default_zoom_level")
                thresholdD = zoom.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                // toInt accepts only whole numbers: "30" gives 30, while "30.0" or "30s" throws
                // NumberFormatException and keeps the old pollLimit.
                zoom = remoteConfig.o("retry_api_time_interval_seconds")
                pollLimit = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("api_call_retry_count")
                maxAttempts = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("max_geofence_count")
                AppConfig.batchSize = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("alerts_history_days")
                sessionDays = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("network_call_timeout_platform")
                pollIntervalSec = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("network_call_timeout")
                idleTimeoutSec = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("speed_increment")
                refreshIntervalSec = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("speed_limit_default")
                pageSize = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("speed_max_threshold")
                timeoutSeconds = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("speed_min_threshold")
                retryDelay = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("splash_screen_timeout_seconds")
                maxDevices = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("carousel_animation_interval_seconds")
                geofenceLimit = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("ubi_offer_post_qualification_period")
                AppConfig.maxRefreshRetries = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // Boolean, string and double keys are assigned without a try block; only the integer
            // and zoom keys are parsed from text.
            isLocationEnabled = remoteConfig.j("geofence_setting_default")
            isNotificationsEnabled = remoteConfig.j("lowbattery_setting_default")
            isAutoRefresh = remoteConfig.j("speed_setting_default")
            isOfflineEnabled = remoteConfig.j("insurance_offers_setting_default")
            playStoreUrl = remoteConfig.o("android_play_store_link")
            appVersion = remoteConfig.o("android_version_code")
            isTripHistoryEnabled = remoteConfig.j("android_force_upgrade")
            isRatingPromptEnabled = remoteConfig.j("android_force_upgrade_show_continue")
            isGeofenceEnabled = remoteConfig.j("feature_discovery_enabled_last_location")
            isSpeedAlertEnabled = remoteConfig.j("feature_discovery_enabled_create_geofence")
            isBatteryAlertEnabled = remoteConfig.j("feature_discovery_enabled_create_geofence_sequence")
            isGeofenceAlertEnabled = remoteConfig.j("feature_discovery_enabled_alert_history_sequence")
            isLowBatteryAlertEnabled = remoteConfig.j("feature_discovery_enabled_alert_settings")
            supportPhone = remoteConfig.o("call_support")
            AppConfig.supportPhoneDisplay = remoteConfig.o("belnoro_call_support")
            deactivationUrl = remoteConfig.o("account_deletion_base_url")
            invalidPinMessage = remoteConfig.o("invitation_expired_error_msg")
            privacyPolicyUrl = remoteConfig.o("privacy_policy_url")
            carLocationTitle = remoteConfig.o("notification_title_location_refresh")
            lastLocatedFormat = remoteConfig.o("android_notification_message_location_refresh")
            speedAlertTitle = remoteConfig.o("notification_title_speed")
            speedAlertMessage = remoteConfig.o("notification_message_speed")
            batteryAlertTitle = remoteConfig.o("notification_title_low_battery")
            batteryAlertMessage = remoteConfig.o("notification_message_low_battery")
            geofenceEnterTitle = remoteConfig.o("notification_title_geofence_enter")
            geofenceEnterMessage = remoteConfig.o("android_notification_message_geofence_enter")
            geofenceLeaveTitle = remoteConfig.o("notification_title_geofence_exit")
            geofenceLeaveMessage = remoteConfig.o("android_notification_message_geofence_exit")
            geofenceErrorMessage = remoteConfig.o("no_geofence_resource_err_msg")
            AppConfig.supportEmail = remoteConfig.o("email_support")
            geofenceRadiusFactor = remoteConfig.k("walking_direction_threshold_miles")
            AppConfig.locateFailedMessage = remoteConfig.o("last_location_unavailable_message")
            spectrumUrl = remoteConfig.o("psap_base_url")
            enterpriseUrl = remoteConfig.o("enterprise_base_url")
            isDebugMode = remoteConfig.j("enable_language_setting")
            termsUrl = remoteConfig.o("privacy_policy_link")
            vpicUrl = remoteConfig.o("recall_vin_decode_base_url")
            nhtsaUrl = remoteConfig.o("one_nhtsa_base_url")
            automotiveUrl = remoteConfig.o("automotive_base_url")
            belnoroUrl = remoteConfig.o("belnoro_base_url")
            featuresList = remoteConfig.o("ignored_url_filters")
            isBannerEnabled = remoteConfig.j("dark_theme_mode_enabled")
            isSyncPending = remoteConfig.j("show_app_banner")
            isSyncRunning = remoteConfig.j("show_user_specific_app_banner")
            testBannerMessage = remoteConfig.o("app_banner_message")
            bannerKey = remoteConfig.o("app_banner_preference_key")
            repairUrl = remoteConfig.o("repair_pal_base_url")
            vindecoderUrl = remoteConfig.o("platform_vindecoder_base_url")
            // These three integer keys are read after all the plain assignments. A parse failure
            // here still leaves every field above already updated.
            try {
                zoom = remoteConfig.o("auto_refresh_timeout_seconds")
                retryCount = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("events_api_pagination_limit")
                maxGeofences = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            try {
                zoom = remoteConfig.o("max_account_supported")
                AppConfig.pinLength = zoom.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both listeners go on the same task: onFetchFailure sends false and onFetchComplete sends
     * true. Values reach AppConfig only when applyConfigValues is called.
     */
    fun fetchRemoteConfig() {
        remoteConfig.i()
            .addOnFailureListener(failureListener)
            .addOnCompleteListener(completeListener)
    }

    /**
     * The cast throws ClassCastException if the Activity does not implement FetchListener. A later
     * call replaces the earlier listener, so only one caller is notified.
     */
    fun attachListener(caller: Activity) {
        listener = caller as FetchListener
    }

    /**
     * Context is only checked for null and is not otherwise used. A null context does nothing.
     * Accounts whose asset is null are skipped.
     */
    fun unsubscribeAlertTopics(context: Context?) {
        if (context != null) {
            val linkedAccounts = userAccountManager.getAccounts()
            for (account in linkedAccounts) {
                val asset = account.asset
                if (asset != null) {
                    // Each asset has four topics, the prefix plus the asset id, for example
                    // "speedalert_" followed by the id. The prefixes must match those in the
                    // companion functions.
                    FirebaseMessaging.getInstance().O("lowbatteryalert_" + asset.id)
                    FirebaseMessaging.getInstance().O("speedalert_" + asset.id)
                    FirebaseMessaging.getInstance().O("geofencealert_" + asset.id)
                    FirebaseMessaging.getInstance().O("consumerMobile_assetId_" + asset.id)
                }
            }
        }
    }

    /**
     * onFetchFinished(true) comes from onFetchComplete after a successful task, and
     * onFetchFinished(false) comes from onFetchFailure.
     */
    interface FetchListener {
        fun onFetchFinished(
            success: Boolean
        )
    }

    companion object {
        /**
         * No null check. A null id goes into the template as the text "null", giving topics such
         * as "speedalert_null".
         */
        fun unsubscribeAssetAlerts(id: String?) {
            FirebaseMessaging.getInstance().L("lowbatteryalert_$id")
            FirebaseMessaging.getInstance().L("speedalert_$id")
            FirebaseMessaging.getInstance().L("geofencealert_$id")
            FirebaseMessaging.getInstance().L("consumerMobile_assetId_$id")
        }

        fun unsubscribeAssetAlertsIfPresent(
            context: Context?,
            id: String?
        ) {
            // Unlike unsubscribeAssetAlerts, nothing is called when either argument is null, so no
            // "null"-suffixed topic is built.
            if (context != null && id != null) {
                FirebaseMessaging.getInstance().O("lowbatteryalert_$id")
                FirebaseMessaging.getInstance().O("speedalert_$id")
                FirebaseMessaging.getInstance().O("geofencealert_$id")
                FirebaseMessaging.getInstance().O("consumerMobile_assetId_$id")
            }
        }
    }
}
