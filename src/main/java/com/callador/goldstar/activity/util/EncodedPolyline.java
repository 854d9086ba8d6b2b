/*
 * Holds a polyline's encoded point string, which Gson fills from the JSON "points" field, carries
 * it between Android components through a Parcel, and passes it to PolylineDecoder when
 * decodePoints is called.
 */
package com.callador.goldstar.activity.util;

import app.util.PolylineDecoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EncodedPolyline implements Parcelable {
    @Expose
    @SerializedName("points")
    public String encodedPoints;

    /**
     * Reads the one string that writeToParcel writes; any field added later must be written and
     * read in the same order.
     */
    protected EncodedPolyline(Parcel in) {
        encodedPoints = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encodedPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EncodedPolyline> CREATOR = new Creator<EncodedPolyline>() {
        @Override
        public EncodedPolyline createFromParcel(Parcel in) {
            return new EncodedPolyline(in);
        }

        @Override
        public EncodedPolyline[] newArray(int size) {
            return new EncodedPolyline[size];
        }
    };

    /**
     * Decodes the encoded polyline points.
     */
    public List decodePoints() {
        // The raw List is exactly what PolylineDecoder returns for the stored string.
        return PolylineDecoder.decode(encodedPoints);
    }
}
