/*
 * Posts one combined notification per alert type, keeping alert texts in lists held by the object
 * so that each new alert re-posts the whole newest-first list. The type value itself is the
 * notification ID, so a later post of the same type replaces the earlier one. The delete intent
 * carries that type to a broadcast receiver. clearAlerts cancels every notification the app has
 * posted and empties both lists, so the next alert starts a fresh notification.
 */
package app.util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.utility.NotificationDeleteReceiver

object NotificationHelper {

    /**
     * Extra key under which the delete intent carries the notification type, which is also the
     * notification ID.
     */
    val notificationIdExtra = "notification_id"
    /**
     * Type values double as notification IDs and as delete-intent request codes.
     */
    val typeHome = 100
    val typeSplash = 101

    /**
     * Alert texts gathered since the last clear, newest first; their size decides between
     * single-alert and count display.
     */
    val homeAlerts: ArrayList<String?> = ArrayList()
    val splashAlerts: ArrayList<String?> = ArrayList()

    private fun cancelAllNotifications(notificationManager: NotificationManager) {
        // Failures are reported rather than thrown, so clearAlerts still empties both lists
        // afterwards.
        try {
            notificationManager.cancelAll()
        } catch (e: Exception) {
            AnalyticsTracker.getInstance().logException(e)
        }
    }

    fun cancelNotification(context: Context?, id: Int) {
        if (context == null) {
            return
        }
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(id)
    }

    fun clearAlerts(context: Context?) {
        if (context == null) {
            return
        }

        // Cancels all of the app's notifications, not just these two types, then forgets the
        // gathered alerts.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        cancelAllNotifications(notificationManager)

        homeAlerts.clear()
        splashAlerts.clear()
    }

    fun showNotification(context: Context, alert: String, title: String, notificationType: Int) {
        var ref = ""

        val bigTextStyle = NotificationCompat.BigTextStyle()
        var pendingIntent: PendingIntent
        var count = 0
        var defaultHomeScreenType = -1
        val resultIntent: Intent
        var title = title
        var alert = alert

        // Any type other than typeHome takes the splash path.
        if (notificationType == typeHome) {
            // Newest first: after "A" then "B", the list is [B, A] and ref becomes "B\nA".
            homeAlerts.add(0, alert)
            count = homeAlerts.size
            for (i in 0 until homeAlerts.size) {
                val entry = homeAlerts[i]
                ref += if (i == 0) entry else "\n$entry"
            }

            resultIntent = Intent(context, HomeActivity::class.java)
            // Sent to HomeActivity as extra_default_home_screen; splash intents get no such extra.
            defaultHomeScreenType = 3
        } else {
            splashAlerts.add(0, alert)
            count = splashAlerts.size
            for (i in 0 until splashAlerts.size) {
                val entry = splashAlerts[i]
                ref += if (i == 0) entry else "\n$entry"
            }

            resultIntent = Intent(context, SplashScreenActivity::class.java)
        }

        bigTextStyle.bigText(ref)
        resultIntent.action = "action_open_map"
        // CLEAR_TOP with SINGLE_TOP reuses an existing target activity instead of stacking a new
        // one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (defaultHomeScreenType != -1) {
            resultIntent.putExtra("extra_default_home_screen", defaultHomeScreenType)
        }

        // Both types use request code 0, but their target activities differ, so they get distinct
        // PendingIntents.
        pendingIntent = PendingIntent.getActivity(
            context,
            0,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        var iconId = R.drawable.notification_icon
        // With two or more alerts the content text becomes the count, a space and the alerts
        // string, for example count 3. Home also takes that string as its title, while splash
        // keeps the caller's title as the summary.
        if (count > 1) {
            if (notificationType == NotificationHelper.typeHome) {
                title = context.getString(R.string.alerts)
            }

            alert = count.toString() + " " + context.getString(R.string.alerts)
            bigTextStyle.setBigContentTitle(alert)
            bigTextStyle.setSummaryText(title)
            iconId = R.drawable.notify1
        }

        val deleteIntent = Intent(context, NotificationDeleteReceiver::class.java)
        deleteIntent.putExtra(notificationIdExtra, notificationType)
        // Using the type as the request code keeps the home and splash delete intents distinct.
        val deletePendingIntent = PendingIntent.getBroadcast(
            context, notificationType, deleteIntent, PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = context.getString(R.string.notification_channel_id)
        val channelDescription = context.getString(R.string.notification_channel_description)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setSmallIcon(iconId)
            .setStyle(bigTextStyle)
            .setContentTitle(title)
            .setSound(defaultSoundUri)
            .setContentText(alert)
            .setContentIntent(pendingIntent)
            .setChannelId(channelId)
            .setDeleteIntent(deletePendingIntent)
            .setAutoCancel(true)

        val notification: Notification = notificationBuilder.build()
        val notificationManager: NotificationManager

        // Below Android 8.0 no channel is created and no permission check is made here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(notificationType, notification)
            return
        }

        // android level >= 8.0, must use notification channel
        if (Build.VERSION.SDK_INT >= 33) {
            // The alert has already been added to its list, so it still shows up in the next
            // combined notification once posting is allowed.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Notification permission not granted, nothing can be shown.
                return
            }
        }

        notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Re-creating an existing channel only updates its name and description, so doing this on
        // every post is harmless.
        val androidNotificationChannel = NotificationChannel(
            channelId,
            channelDescription,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(androidNotificationChannel)
        // Reusing the type as the ID replaces this type's previous notification.
        notificationManager.notify(notificationType, notification)
    }
}
