/*
 * Makes a key/value/namespace triple of nullable strings passable through an Android Parcel.
 * writeToParcel and createFromParcel both use the fixed order key, value, namespace.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable

data class SpeedPreference (
    var key: String? = null,
    var value: String? = null,
    var namespace: String? = null
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(namespace)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeedPreference> {
        override fun createFromParcel(parcel: Parcel): SpeedPreference {
            // The order must match writeToParcel, because all three are strings and a swap would
            // silently exchange fields rather than fail.
            return SpeedPreference(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SpeedPreference?> {
            return arrayOfNulls(size)
        }
    }

}
