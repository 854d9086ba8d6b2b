/*
 * Handles incoming Firebase Cloud Messaging messages for a signed-in account and routes them by
 * the "code" data key. A "locate" message's payload becomes a NotificationAlert. If the app is
 * resumed, a toast is shown and the position is broadcast locally; otherwise a system notification
 * is posted and a "locate" preference flag is set. Other messages update per-asset data in
 * DataCache and broadcast "intent_new_alert". onCreate and onNewToken return early whenever
 * BaseApplication reports isRecreated, while onMessageReceived checks it only when it first caches
 * baseApplication.
 */
package com.callador.goldstar.firebase

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.account.SessionManager as AccountProvider
import app.config.AppConfig
import app.util.AppUtils2
import app.util.DateTimeUtils
import app.util.NotificationHelper
import analytics.AnalyticsTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.consumerapp.model.Location
import com.android.consumerapp.model.NotificationAlert
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.data.PreferenceStore
import javax.inject.Inject

/**
 * 
 * Processes Firebase Cloud Message notification messages.
 *
 */
class FirebaseNotificationMessagingService : FirebaseNotificationMessagingServiceBase() {
    /*=====================================================
                    INSTANCE VARIABLES
    =====================================================*/
    private var baseApplication: BaseApplication? = null
    /**
     * Filled from baseApplication.apiClient on the first message that finds it null; its
     * currentAccount token gates all message handling.
     */
    private var accountProvider: AccountProvider? = null
    /**
     * onNewToken reads this lateinit field, so injection must have happened before a token arrives
     * or the access throws.
     */
    @Inject
    lateinit var preferences: PreferenceStore

    /*====================================================
                    PRIVATE METHODS
    =====================================================*/

    // Returns the given timestamp, or the current time if it is null or blank
    private fun ensureTimestamp(timestamp: String?): String {
        // The loop is a hand-written trim: st skips leading characters at or below space, then len
        // steps back over trailing ones. For "  12Z " it ends with st=2, len=4, giving "12Z", and
        // the original untrimmed string is returned.
        var result = timestamp
        if (timestamp != null) {
            var len = timestamp.length - 1
            var st = 0
            var noTimestamp = false
            while (st <= len) {
                val check = if (!noTimestamp) st else len
                val blank = timestamp[check] <= ' '
                if (!noTimestamp) {
                    if (!blank) {
                        noTimestamp = true
                    } else {
                        st++
                    }
                } else {
                    if (!blank) {
                        break
                    }
                    len--
                }
            }
            // For an all-blank value such as "   ", st runs to 3 past len 2, so the slice is empty
            // and the current time is used instead.
            if (!result!!.subSequence(st, len + 1).toString().equals("", ignoreCase = true)) {
                return result
            }
        }
        result = DateTimeUtils.formatUtcTimestamp(System.currentTimeMillis())
        return result
    }

    private fun trackNotificationError(messageType: String?) {
        val errorMap: HashMap<String, Any?> =
                HashMap()
        // A null type is logged as an empty string so the map value is never null.
        errorMap["notification type"] = messageType ?: ""
        AnalyticsTracker.getInstance().logErrorWithMap("NOTIFICATION_ERROR", errorMap)
    }

    private fun trackNotificationReceived(type: String?) {
        val errorMap: HashMap<String, Any?> =
                HashMap()
        errorMap["notification type"] = type ?: ""
        AnalyticsTracker.getInstance().logEventWithMap("NOTIFICATION_RECEIVED", errorMap)
    }

    /**
     * Called through a main-looper Handler from onMessageReceived, which does not run on the UI
     * thread.
     */
    private fun showToast(service: FirebaseNotificationMessagingService) {
        Toast.makeText(service.applicationContext, AppConfig.carLocationTitle, Toast.LENGTH_LONG).show()

    }

    /*=====================================================
                    LIFECYCLE METHODS
    =====================================================*/

    override fun onCreate() {
        // Skips super.onCreate entirely when the application was recreated.
        if ((getApplication() as? BaseApplication)?.isRecreated == true) {
            return
        }
        super.onCreate()

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (baseApplication == null) {
            baseApplication = applicationContext as BaseApplication
            if (baseApplication?.isRecreated == true) {
                return
            }
        }
        if (baseApplication == null) {
            baseApplication = applicationContext as BaseApplication
        }
        if (accountProvider == null) {
            accountProvider = baseApplication?.apiClient
        }
        val account = accountProvider?.currentAccount
        // Kotlin's nullable equals gives false for a null account or token, so only an exactly
        // empty token stops processing here.
        val tokenEmpty = account?.token.equals("", ignoreCase = true)

        // Also requires the stored "is_logged_in" flag; otherwise the message is dropped without
        // any analytics.
        if (!tokenEmpty && PreferenceStore(this).getBoolean("is_logged_in")) {

            val data = remoteMessage.data
            val notification: RemoteMessage.Notification? = remoteMessage.notification
            val title = notification?.title
            val message = notification?.body
            val code = data["code"]
            val payload = data["payload"]
            // Strips every backslash, so an escaped payload like {\"address\":1} becomes parseable
            // {"address":1}.
            val json = payload?.replace("\\", "")
            val gson = Gson()

            if (code != null && code == "locate") {
                // A locate message without a payload counts as a failed refresh and nothing is
                // broadcast.
                if (json == null) {
                    trackNotificationError(code)
                    AnalyticsTracker.getInstance().logError("MANUAL_DATA_REFRESH_FAIL")

                    return
                }
                // The refresh timer stops as soon as a payload exists, before the address check
                // below.
                AnalyticsTracker.getInstance().stopTimer("REFRESH_LAST_KNOWN_LOCATION_TIMER")

                val alert = gson.fromJson(json, NotificationAlert::class.java)
                // An alert without an address is treated as a failure, just like a missing
                // payload.
                if (alert?.address == null) {
                    trackNotificationError(code)
                    AnalyticsTracker.getInstance().logError("MANUAL_DATA_REFRESH_FAIL")
                    return
                }
                alert.timestamp = ensureTimestamp(alert.timestamp)
                // A resumed app gets the in-app toast and broadcast; otherwise a system
                // notification is posted.
                if (baseApplication?.resumed == true) {
                    // clear out any old alerts
                    NotificationHelper.splashAlerts.clear()
                    Handler(Looper.getMainLooper()).post { showToast(this@FirebaseNotificationMessagingService) }

                    // broadcast the located position
                    val dummy = Location()
                    dummy.address = alert.address
                    dummy.lat = alert.latitude
                    dummy.lng = alert.longitude

                    val timestamp = alert.timestamp
                    sendLocateSuccess(dummy, timestamp)

                } else {
                    val contentText = String.format(AppConfig.lastLocatedFormat,
                        AppUtils2.formatAddress(alert.address), DateTimeUtils.formatDateTimeShort(alert.timestamp))
                    NotificationHelper.showNotification(applicationContext, contentText,
                        AppConfig.carLocationTitle,
                            NotificationHelper.typeSplash)
                    // Records that a locate result arrived while the app was not resumed.
                    PreferenceStore(applicationContext).putBoolean("locate", true)
                }
                AnalyticsTracker.getInstance().logEvent("MANUAL_DATA_REFRESH_SUCCESS")
                trackNotificationReceived(code)
            } else {
                // Non-locate messages are parsed too; Gson returns null for a null payload, which
                // skips both DataCache updates.
                val alert = gson.fromJson(json, NotificationAlert::class.java)
                var assetId: String? = null
                // For LowBatteryAlert, the voltage is stored under the assetId, but only when the
                // cached map exists.
                if (code != null && code == "LowBatteryAlert" && alert != null) {
                    assetId = alert.assetId
                    val map = DataCache.INSTANCE.dataLiveData.get() as HashMap<String, Double>?
                    if (map != null) {
                        map.put(alert.assetId, alert.voltage)
                    }
                }
                // Increments the per-asset count; for example, an absent entry reads as 0 and is
                // stored as 1.
                if (alert?.assetId != null) {
                    assetId = alert.assetId
                    val map = DataCache.INSTANCE.mapLiveData?.get() as HashMap<String?, Int>?
                    val count = map?.get(assetId) ?: 0
                    val newCount = count + 1
                    val oldMap = DataCache.INSTANCE.mapLiveData?.get() as HashMap<String, Int>?
                    oldMap?.put(assetId, newCount)
                }

                // Broadcast even when assetId is null, and regardless of whether a title and body
                // were present.
                sendNewAlert(assetId)
                // Title and body decide only which analytics event is logged.
                if (message != null && title != null) {
                    trackNotificationReceived(code)
                }
                else{
                    trackNotificationError(code)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        if ((getApplication() as? BaseApplication)?.isRecreated == true) {
            return
        }
        super.onNewToken(token)
        // Persists the refreshed token and registers it as an analytics property.
        preferences.putString("PREFERENCE_FIREBASE_TOKEN_KEY", token)
        AnalyticsTracker.getInstance().registerProperty("FCM TOKEN", token)

    }

    private fun sendLocateSuccess(location: Location, timestamp: String) {
        val gson = Gson()
        // The Location travels as a JSON string extra, so receivers must deserialize it with the
        // same model.
        val jsonLocation = gson.toJson(location)

        val intent = Intent("intent_locate_success")
        intent.putExtra("location", jsonLocation) //Key, Value
        intent.putExtra("timestamp", timestamp) //Key, Value
        val manager = LocalBroadcastManager.getInstance(applicationContext)
        manager.sendBroadcast(intent)
    }

    private fun sendNewAlert(assetId: String?) {
        val intent = Intent("intent_new_alert")
        intent.putExtra("asset_id", assetId) //Key, Value
        // LocalBroadcastManager keeps delivery inside this app's process.
        val manager = LocalBroadcastManager.getInstance(applicationContext)
        manager.sendBroadcast(intent)
    }
}
