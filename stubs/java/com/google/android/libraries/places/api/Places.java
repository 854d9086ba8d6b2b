// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), written for this project.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static synchronized void initialize(Context context, String key) { apiKey = key; }
    public static synchronized boolean isInitialized() { return apiKey != null; }
}
