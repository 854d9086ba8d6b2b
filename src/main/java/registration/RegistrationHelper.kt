/*
 * Keeps the push token under one preference key. register fetches it from Firebase asynchronously
 * and stores only a successful, non-empty result, and getRegistrationId reads what is stored.
 */
package registration

import android.content.Context
import com.callador.goldstar.data.PreferenceStore
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push (FCM) registration token, kept where FirebaseNotificationMessagingService.onNewToken
 * stores it. Without a configured Firebase app there is no token and it stays empty.
 */
object RegistrationHelper {
    private const val TOKEN_KEY = "PREFERENCE_FIREBASE_TOKEN_KEY"

    fun getRegistrationId(context: Context): String = PreferenceStore(context).getString(TOKEN_KEY)

    /** Asks Firebase for the token and stores it once it comes. */
    fun register(context: Context) {
        // Without an initialized Firebase app, FirebaseMessaging.getInstance would throw, so
        // nothing is requested.
        if (FirebaseApp.getApps(context).isEmpty()) return
        // The listener keeps the application context rather than the caller's, since the caller
        // may be gone by then.
        val appContext = context.applicationContext
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                PreferenceStore(appContext).putString(TOKEN_KEY, task.result)
            }
        }
    }
}
