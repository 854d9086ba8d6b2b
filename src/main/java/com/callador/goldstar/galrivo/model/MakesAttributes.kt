/*
 * Holds a single name and passes it through an Android Parcel as one string.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcel
import android.os.Parcelable

data class MakesAttributes(
    val name: String
) : Parcelable {

    /** Parcelable Creator Class **/
    companion object CREATOR : Parcelable.Creator<MakesAttributes> {
        /**
         * Reads back the one string that writeToParcel wrote; a null value throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): MakesAttributes {
            return MakesAttributes(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MakesAttributes?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
