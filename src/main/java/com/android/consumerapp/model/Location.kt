/*
 * Parcels lat, lng and address in that order, and the companion CREATOR reads them back in the
 * same order.
 */
package com.android.consumerapp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A reported position: coordinates and the address resolved for them (JSON lastLocation/location).
 */
data class Location(
    @JvmField var lat: Double? = null,
    @JvmField var lng: Double? = null,
    @JvmField var address: Address? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a type tag, so a null coordinate comes back as null rather than 0.
        dest.writeValue(lat)
        dest.writeValue(lng)
        // A null address is written as a null marker and read back as null.
        dest.writeParcelable(address, flags)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location = Location(
            parcel.readValue(Double::class.java.classLoader) as Double?,
            parcel.readValue(Double::class.java.classLoader) as Double?,
            parcel.readParcelable(Address::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
