// Stand-in for firebase-messaging's FirebaseMessagingService, written for this project (see
// FirebaseMessaging): the push server is not rebuilt, so a message reaches the service when a caller
// hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The real service returns a binder of its own here; this one gives null.
        return null;
    }
}
