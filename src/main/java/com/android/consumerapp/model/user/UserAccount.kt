/*
 * Holds one user's account as a mutable, parcelable record: identity, id strings, auth strings,
 * preferences, and vehicle and dealer data. Two accounts are equal exactly when their
 * uniqueIdentifier values match, and hashCode follows the same key. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Most nullable nested objects
 * are written as an int flag (0 absent, 1 present) followed by their own data, while identity and
 * myDealer go through writeParcelable and readParcelable.
 */
package com.android.consumerapp.model.user

import android.os.Parcel
import android.os.Parcelable
import com.android.consumerapp.model.BelnoRo
import com.android.consumerapp.model.Identity
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.MyDealer
import com.callador.goldstar.model.recalls.VehicleInfo
import com.callador.goldstar.galrivo.model.GalriVoMakeData
import com.callador.goldstar.galrivo.model.GalriVoVehicleData
import kotlinx.parcelize.parcelableCreator

/**
 * createFromParcel passes its arguments by position in this parameter order, so reordering
 * parameters also means changing both parcel methods.
 */
data class UserAccount(
        var isPrimaryAccount: Boolean = false,
        var isSelected: Boolean = false,
        var isUbi: Boolean = false,

        var identity: Identity? = null,
        var uniqueIdentifier: String? = null,
        var invitationId: String? = null,

        var token: String? = null,
        var authorizationHeader: String? = null,

        var preferences: UserPreferences? = null,
        var asset: Asset? = null,
        var deviceSerial: String? = null,
        var vehicleInfo: VehicleInfo? = null,
        var myDealer: MyDealer? = null,

        var belnoRo: BelnoRo? = BelnoRo(),
        var galriVoMakeData: GalriVoMakeData? = null,
        var galriVoVehicleData: GalriVoVehicleData? = null
) : Parcelable {

    /**
     * Every other field is ignored, so two accounts whose uniqueIdentifier is null count as equal,
     * and a null or non-UserAccount argument gives false.
     */
    override fun equals(other: Any?): Boolean {
        other?.let {
            if (other is UserAccount) {
                return this.uniqueIdentifier == other.uniqueIdentifier
            }
        }

        return false
    }

    // Equality is keyed on uniqueIdentifier only, so the hash must be too.
    override fun hashCode(): Int {
        // A null id hashes to 0, which fits with null ids being equal.
        return uniqueIdentifier?.hashCode() ?: 0
    }

    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints every property, and nested objects appear through their own toString.
     */
    override fun toString(): String {
        return "UserAccount(isPrimaryAccount=$isPrimaryAccount, isSelected=$isSelected, isUbi=$isUbi, identity=$identity, uniqueIdentifier=$uniqueIdentifier, invitationId=$invitationId, token=$token, authorizationHeader=$authorizationHeader, preferences=$preferences, asset=$asset, deviceSerial=$deviceSerial, vehicleInfo=$vehicleInfo, myDealer=$myDealer, belnoRo=$belnoRo, galriVoMakeData=$galriVoMakeData, galriVoVehicleData=$galriVoVehicleData)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (isPrimaryAccount) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isUbi) 1 else 0)
        // writeParcelable records null itself, so this field needs no separate presence flag.
        parcel.writeParcelable(identity, flags)
        parcel.writeString(uniqueIdentifier)
        parcel.writeString(invitationId)
        parcel.writeString(token)
        parcel.writeString(authorizationHeader)
        // For example, a null preferences writes a single 0, and the reader then skips
        // UserPreferences.CREATOR entirely.
        if (preferences == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preferences?.writeToParcel(parcel, flags)
        }

        if (asset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            asset?.writeToParcel(parcel, flags)
        }

        // deviceSerial sits between asset and vehicleInfo, and it must be read back at that same
        // spot.
        parcel.writeString(deviceSerial)

        if (vehicleInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleInfo?.writeToParcel(parcel, flags)
        }

        // Like identity, this field relies on writeParcelable's own null handling.
        parcel.writeParcelable(myDealer, flags)

        // A null belnoRo stays null after a round trip, even though the constructor's default is a
        // fresh BelnoRo().
        if (belnoRo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            belnoRo?.writeToParcel(parcel, flags)
        }

        if (galriVoMakeData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            galriVoMakeData?.writeToParcel(parcel, flags)
        }

        // This is the last field written, so the reader has to consume exactly this layout.
        if (galriVoVehicleData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            galriVoVehicleData?.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            // Kotlin evaluates arguments left to right, so each read happens in the order
            // writeToParcel used.
            return UserAccount(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(UserAccount::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else UserPreferences.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Asset.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<VehicleInfo>().createFromParcel(parcel),
                    parcel.readParcelable(UserAccount::class.java.classLoader),
                    if (parcel.readInt() == 0) null else BelnoRo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<GalriVoMakeData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<GalriVoVehicleData>().createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }
}
