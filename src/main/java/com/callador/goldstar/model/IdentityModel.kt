/*
 * Bundles an account and a user so both can be passed as one Parcelable, each part writing itself
 * into the same parcel in turn.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable

data class IdentityModel (
    var account: AccountModel,
    var user: UserModel
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        account.writeToParcel(parcel, flags)
        user.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<IdentityModel> {
        /**
         * Reads the account before the user, the order writeToParcel wrote them in the shared
         * parcel.
         */
        override fun createFromParcel(parcel: Parcel): IdentityModel {
            return IdentityModel(
                AccountModel.createFromParcel(parcel),
                UserModel.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<IdentityModel?> {
            return arrayOfNulls(size)
        }
    }
}
