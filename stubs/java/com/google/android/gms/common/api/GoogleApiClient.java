// Stand-in for Google Play services' GoogleApiClient (play-services-base), written for this project:
// there is no Play services process to bind to, so connect() always succeeds, reporting onConnected on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }
    public interface OnConnectionFailedListener { void onConnectionFailed(ConnectionResult result); }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting, connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) { this.context = context; this.callbacks = callbacks; }

    public Context getContext() { return context; }
    public boolean isConnected() { return connected; }
    public boolean isConnecting() { return connecting; }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return; // disconnected meanwhile
            connecting = false;
            connected = true;
            for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(null);
        });
    }

    public void disconnect() { connecting = false; connected = false; }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) { this.context = context; }

        public Builder addApi(Api api) { return this; }
        public Builder addConnectionCallbacks(ConnectionCallbacks listener) { callbacks.add(listener); return this; }
        /**
         * This and addApi ignore their argument, and connect never fails, so failure listeners
         * never run, unlike Play services.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(context, callbacks); }
    }
}
