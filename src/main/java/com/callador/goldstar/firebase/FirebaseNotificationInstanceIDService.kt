package com.callador.goldstar.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.callador.goldstar.util.logging.Logger

class FirebaseNotificationInstanceIDService : FirebaseInstanceIdService() {

    /**
     * Firebase calls this whenever the instance ID token is created or rotated, so each new token
     * passes through here.
     */
    override fun onTokenRefresh() {
        // Nothing to do until at least one app is registered for this context
        if (FirebaseApp.getApps(this).isEmpty()) return
        val token = FirebaseInstanceId.getInstance().token
        sendTokenToServer(token)
        Logger.getInstance().debug("FCM TOKEN", token)
    }

    private fun sendTokenToServer(token: String) {

    }
}
