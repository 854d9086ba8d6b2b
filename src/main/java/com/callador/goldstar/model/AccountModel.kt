/*
 * A Parcelable account record of eight nullable strings, written by hand. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field means changing both in step, or the values land in the
 * wrong properties. A null string survives the round trip, because writeString and readString
 * carry null.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The account part of an identity (JSON identity.account), next to UserModel in IdentityModel.
 */
data class AccountModel(
    val createdBy: String? = null,
    val dateCreated: String? = null,
    val description: String? = null,
    val id: String? = null,
    val lastUpdated: String? = null,
    val name: String? = null,
    val status: String? = null,
    val type: String? = null
) : Parcelable {
    // Reads in writeToParcel's order.
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(createdBy, dateCreated, description, id, lastUpdated, name, status, type).forEach { parcel.writeString(it) }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<AccountModel> {
        override fun createFromParcel(parcel: Parcel): AccountModel = AccountModel(parcel)

        override fun newArray(size: Int): Array<AccountModel?> = arrayOfNulls(size)
    }
}
