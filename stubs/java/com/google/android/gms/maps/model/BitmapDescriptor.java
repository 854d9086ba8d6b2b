// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image; made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) { this.bitmap = bitmap; }
}
