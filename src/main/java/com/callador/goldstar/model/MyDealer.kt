/*
 * Holds a dealer record whose fields map to JSON keys through Gson annotations, and derives
 * display values from it: a joined address, phone and image fallbacks, flags for available
 * actions, and https-prefixed URLs. Empty strings stand for missing data, and the derived getters
 * turn them into null, "NA" or false. Instances travel as Parcelables, and writeToParcel and
 * CREATOR must handle the fields in the same fixed order.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable
import com.android.consumerapp.model.Address
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

open class MyDealer(
    @SerializedName("dealershipId")
    val dealershipId: String = "",
    @SerializedName("dealershipName")
    val dealershipName: String = "",
    @SerializedName("dealershipAddress")
    val dealershipAddress: Address = Address(),
    @SerializedName("mainPhoneNumber")
    val mainPhoneNumber: String = "",
    @SerializedName("servicePhoneNumber")
    val servicePhoneNumber: String = "",
    @SerializedName("primaryFranchise")
    val primaryFranchise: String = "",
    @SerializedName("websiteUrl")
    val websiteUrl: String = "",
    @SerializedName("serviceUrl")
    val serviceUrl: String = "",
    @SerializedName("profileImageUrl")
    val profileImageUrl: String = "",
    @SerializedName("galriVoEnabled")
    val galriVoEnabled: Boolean? = false,
    @SerializedName("belnoRoEnabled")
    val belnoRoEnabled: Boolean? = false

) : Parcelable {
    val dealerProfileImage: String?
        get() = if (profileImageUrl.isNotEmpty()) profileImageUrl else null

    val dealerName: String
        get() = if (dealershipName.isNotEmpty()) dealershipName else "NA"

    val dealerNameAlt: String
        get() = if (dealershipName.isNotEmpty()) dealershipName else "NA"

    val isGalriVoSupported: Boolean
        get() = galriVoEnabled ?: false

    val isBelnoRoSupported: Boolean
        get() = belnoRoEnabled ?: false

    /**
     * dealerAddress returns "NA" when every address part is empty, so comparing against "NA"
     * detects an address with nothing to route to.
     */
    val isDirectionAvailable: Boolean
        get() = dealerAddress.isNotEmpty() && dealerAddress != "NA"

    val dealerPhoneNumber: String?
        get() = when {
            // Main number wins; with main empty and service "555", the result is "555", and with
            // both empty it is null.
            mainPhoneNumber.isEmpty() -> if (servicePhoneNumber.isEmpty()) null else servicePhoneNumber
            else -> mainPhoneNumber
        }

    /**
     * Checks only the main number, so this can be false while dealerPhoneNumber still returns the
     * service number.
     */
    val isPhonePresent: Boolean
        get() = mainPhoneNumber.isNotEmpty()

    val dealerWebSite: String
        get() = prefixHttps(websiteUrl)

    val isWebsiteAvailable: Boolean
        get() = websiteUrl.isNotEmpty()

    val isAppointmentAvailable: Boolean
        get() = serviceUrl.isNotEmpty()

    val dealerAppointmentUrl: String?
        get() = if (isAppointmentAvailable) {
            serviceUrl.run {
                if (!startsWith("http") && !startsWith("https")) prefixHttps(this)
                else this
            }
        } else null

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in CREATOR exactly; the address sits between
     * the name and the main phone number and is written by Address itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dealershipId)
        dest.writeString(dealershipName)
        dealershipAddress.writeToParcel(dest, flags)
        dest.writeString(mainPhoneNumber)
        dest.writeString(servicePhoneNumber)
        dest.writeString(primaryFranchise)
        dest.writeString(websiteUrl)
        dest.writeString(serviceUrl)
        dest.writeString(profileImageUrl)
        // Nullable booleans are written as a presence flag followed by the value.
        if (galriVoEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The 1 flag tells the reader that a value int follows; a 0 flag alone means null.
            dest.writeInt(if (this.galriVoEnabled) 1 else 0)
        }
        if (belnoRoEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.belnoRoEnabled) 1 else 0)
        }
    }

    /**
     * Adds the trimmed value with a ", " separator only when something is already in the builder,
     * and skips null or empty fields.
     */
    private fun appendString(stringBuilder: StringBuilder, field: String?) {
        field?.let {
            if (!it.isEmpty()) {
                if (stringBuilder.isNotEmpty())
                    stringBuilder.append(", ")
                stringBuilder.append(it.trim())
            }
        }
    }

    /**
     * With line1 "1 Main St", empty line2, city "Town", state "TX" and postal "75001", the result
     * is "1 Main St, Town, TX 75001".
     */
    val dealerAddress: String
        get() = dealershipAddress.run {
            with(StringBuilder()) {
                appendString(this, line1)
                appendString(this, line2)
                appendString(this, city)
                appendString(this, stateOrProvince)
                // The postal code is joined with a space rather than a comma, so it follows the
                // state directly.
                postalCode?.let {
                    if (!it.isEmpty()) {
                        if (isNotEmpty())
                            append(" ")
                        append(it.trim())
                    }
                }
                if (isEmpty()) "NA" else toString()
            }
        }

    fun prefixHttps(url: String): String = if (
        url.startsWith("http") or url.startsWith("https")
    ) {
        url
    } else {
        "https://$url"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyDealer> {
            override fun createFromParcel(source: Parcel): MyDealer {
                // Each !! throws if the parcel holds a null string. The address is read with the
                // creator that parcelableCreator supplies for Address, which matches the write
                // side.
                return MyDealer(
                    source.readString()!!,
                    source.readString()!!,
                    parcelableCreator<Address>().createFromParcel(source),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    when {
                        // A flag of 0 yields null without consuming a value; otherwise the next
                        // int gives the boolean.
                        source.readInt() == 0 -> null
                        else -> source.readInt() != 0
                    },
                    when {
                        source.readInt() == 0 -> null
                        else -> source.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<MyDealer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
