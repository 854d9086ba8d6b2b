/*
 * Carries a list of locations, a circle size and a list of color strings between Android
 * components as a Parcelable.
 */
package com.callador.goldstar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.consumerapp.model.Location;

import java.util.ArrayList;

public class MapSnapShotData implements Parcelable {
    public int circleSize;
    public ArrayList<Location> location;
    public ArrayList<String> colorList;

    public MapSnapShotData(ArrayList<Location> location, int circleSize, ArrayList<String> colorList) {
        this.location = location;
        this.circleSize = circleSize;
        this.colorList = colorList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (locations, circle size, colors) must match the read order in the Parcel
        // constructor, because a Parcel stores no field names.
        dest.writeTypedList(this.location);
        dest.writeInt(this.circleSize);
        dest.writeStringList(this.colorList);
    }

    protected MapSnapShotData(Parcel in) {
        // Location.CREATOR rebuilds each element, matching writeTypedList above.
        this.location = in.createTypedArrayList(Location.CREATOR);
        this.circleSize = in.readInt();
        this.colorList = in.createStringArrayList();
    }

    /**
     * Used by the platform to recreate instances from a Parcel; newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<MapSnapShotData> CREATOR = new Parcelable.Creator<MapSnapShotData>() {
        @Override
        public MapSnapShotData createFromParcel(Parcel source) {
            return new MapSnapShotData(source);
        }

        @Override
        public MapSnapShotData[] newArray(int size) {
            return new MapSnapShotData[size];
        }
    };
}
