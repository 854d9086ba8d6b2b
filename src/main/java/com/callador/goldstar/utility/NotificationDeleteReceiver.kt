package com.callador.goldstar.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.NotificationHelper

/**
 * Clears the active alerts stored in the [NotificationHelper] singleton when a notification is dismissed.
 */
class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Without an intent or extras there is no notification type to read, so neither pool is
        // cleared.
        if (intent == null || intent.extras == null) return
        // Clear the alerts from the active pools if the notification is dismissed from the notification bar
        val notificationType = intent.extras?.getInt(NotificationHelper.notificationIdExtra)
        // Only the pool matching the type is cleared. A missing key reads as 0 from the Bundle,
        // and any other value leaves both pools untouched.
        if (notificationType != null && notificationType == NotificationHelper.typeHome) {
            NotificationHelper.homeAlerts.clear()
        } else if (notificationType != null && notificationType == NotificationHelper.typeSplash) {
            NotificationHelper.splashAlerts.clear()
        }
    }
}
