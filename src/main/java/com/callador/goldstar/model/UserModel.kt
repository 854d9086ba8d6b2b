/*
 * Carries a user's profile through an Android Parcel. writeToParcel writes the eleven fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Nullable strings rely on the Parcel's own null handling. The optional address is
 * preceded by a 0/1 presence flag and then written as its own Parcelable content.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable
import com.android.consumerapp.model.Address
import kotlinx.parcelize.parcelableCreator

data class UserModel(
    val createdBy: String?,
    val dateCreated: String?,
    val email: String?,
    val firstName: String,
    val id: String,
    val lastName: String,
    val lastUpdated: String?,
    val phone: String,
    val updatedBy: String?,
    val username: String,
    val address: Address?
) : Parcelable {
    /**
     * The !! reads match the non-null properties and throw if those slots hold null; changing the
     * order on either side misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            // Reads the address from the current position without a class header, matching
            // address.writeToParcel below.
            parcelableCreator<Address>().createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdBy)
        parcel.writeString(dateCreated)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(id)
        parcel.writeString(lastName)
        parcel.writeString(lastUpdated)
        parcel.writeString(phone)
        parcel.writeString(updatedBy)
        parcel.writeString(username)
        // The address is written directly rather than with writeParcelable, so no type is recorded
        // and the flag alone marks a null address.
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }
}
