/*
 * Holds a make name, model name and year and flattens them into an Android Parcel so the value can
 * be passed between components and rebuilt through CREATOR.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcel
import android.os.Parcelable

data class Attributes(
    val make_name: String,
    val model_name: String,
    val year: Int
): Parcelable {
    /**
     * Reads two strings, then an int, the same order writeToParcel writes them; a null string
     * throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    /**
     * Any change to this write order must be matched in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(make_name)
        parcel.writeString(model_name)
        parcel.writeInt(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(parcel)
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }
}
