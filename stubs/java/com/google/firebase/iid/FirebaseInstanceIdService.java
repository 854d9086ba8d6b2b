// Stand-in for the legacy com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid, gone from
// firebase-messaging 22). Written for this project: a plain Service whose onTokenRefresh the app
// overrides; it runs once when the service starts.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
