// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private static Renderer renderer;

    private MapsInitializer() {}

    /** The stand-in always succeeds (0 = ConnectionResult.SUCCESS); the first preferred renderer sticks. */
    public static synchronized int initialize(Context context, Renderer preferred, OnMapsSdkInitializedCallback callback) {
        if (renderer == null) renderer = preferred != null ? preferred : Renderer.LATEST;
        if (callback != null) callback.onMapsSdkInitialized(renderer);
        return 0;
    }
}
