/*
 * Holds a session's login token, its expiry and a refresh token, and lets Android pass them
 * between components in a Parcel. writeToParcel and Creator.createFromParcel must keep the same
 * field order: the flag as an int, then the token, the expiry as a long, then the refresh token.
 */
package com.android.consumerapp.model

import android.os.Parcel
import android.os.Parcelable

data class BelnoRo(var isBelnoRoSessionAvailable: Boolean = false,
                  var belnoRoLoginToken: String? = "",
                  var belnoRoLoginTokenExpiry: Long = 0,
                  var belnoRoRefreshToken: String? = "") : Parcelable {

    // The session flag is not compared, only the token data.
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is BelnoRo) return false
        return belnoRoLoginToken == other.belnoRoLoginToken &&
                belnoRoLoginTokenExpiry == other.belnoRoLoginTokenExpiry &&
                belnoRoRefreshToken == other.belnoRoRefreshToken
    }

    /**
     * Hashes the same three fields that equals compares and leaves out the session flag, so equal
     * objects get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (belnoRoLoginToken?.hashCode() ?: 0)
        result = 31 * result + belnoRoLoginTokenExpiry.hashCode()
        result = 31 * result + (belnoRoRefreshToken?.hashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<BelnoRo> {
        override fun createFromParcel(parcel: Parcel): BelnoRo {
            // Reads the fields in the order writeToParcel wrote them; any nonzero int becomes true
            // for the session flag.
            return BelnoRo(parcel.readInt() != 0, parcel.readString(), parcel.readLong(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BelnoRo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BelnoRo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isBelnoRoSessionAvailable) 1 else 0)
        parcel.writeString(belnoRoLoginToken)
        parcel.writeLong(belnoRoLoginTokenExpiry)
        parcel.writeString(belnoRoRefreshToken)
    }

}
