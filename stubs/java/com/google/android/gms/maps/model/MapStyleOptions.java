// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A JSON map style; the stand-in map keeps it but draws its own plain look. */
public final class MapStyleOptions {
    final String json;

    public MapStyleOptions(String json) { this.json = json; }

    /** Reads the raw resource; throws Resources.NotFoundException when it is missing. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
