/*
 * Holds one asset's identity, readings and location, and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * with an int flag before each nullable Double or Location. color derives display text from
 * attributes, which setColor creates on demand.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable
import com.android.consumerapp.model.Location

data class Asset(
    var name: String? = null,
    var year: String? = null,
    var make: String? = null,
    var model: String? = null,
    var vin: String? = null,
    @JvmField var id: String? = null,
    var description: String? = null,
    var batteryVoltage: Double? = null,
    var initialOdometer: String? = null,
    var odometer: String? = null,
    var dateCreated: String? = null,
    var lastUpdated: String? = null,
    var locationLastReported: String? = null,
    var speed: String? = null,
    var status: String? = null,
    @JvmField var lastLocation: Location? = null,
    var address: String? = null,
    var geozoneId: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Declared outside the constructor, so it is not written to the parcel, and the generated
     * equals, hashCode, copy and toString ignore it.
     */
    var attributes: AssetAttributes? = null

    private val assetFilters = HashMap<String, List<String>>()

    // Capitalizes each word of the attribute color and trims surrounding whitespace
    val color: String?
        get() {
            if (attributes != null && attributes!!.color != null) {
                var color = attributes!!.color
                val builder = StringBuilder()
                if (color!!.length > 0) {
                    // Splitting on a single space keeps empty pieces, so "red  metal" becomes "Red
                    // Metal " with one space after each piece, which leaves a trailing space for
                    // the trim below.
                    val values = color.split(" ")
                    for (value1 in values) {
                        val strValue = StringBuffer(value1)
                        if (value1.length > 0) {
                            strValue.setCharAt(0, Character.toUpperCase(strValue[0]))
                        }
                        builder.append(strValue.toString())
                        builder.append(" ")
                    }
                }

                color = builder.toString()

                // Trims characters at or below ' ' from both ends: while chaining is false, st
                // moves forward past leading blanks, then while it is true, en moves back past
                // trailing ones; "Red  Metal " ends with st 0 and en 9, giving "Red  Metal".
                var st = 0
                var en = color.length - 1
                var chaining = false
                while (st <= en) {
                    val charToCompare = if (!chaining) color[st] else color[en]
                    if (!chaining && charToCompare <= ' ' || chaining && charToCompare <= ' ') {
                        if (!chaining) {
                            st++
                        } else {
                            en--
                        }
                    } else if (!chaining) {
                        chaining = true
                    } else {
                        break
                    }
                }
                // For an empty color the builder stays empty, en starts at -1, the loop is skipped
                // and this yields an empty string.
                color = color.subSequence(st, en + 1).toString()
                return color
            } else {
                return null
            }

        }

    /**
     * Creates attributes on first use, so a color can be stored before any other attribute exists.
     */
    fun setColor(color: String) {
        if (attributes == null) {
            attributes = AssetAttributes()
        }
        if (attributes != null) {
            attributes!!.color = color
        }
    }

    val isLocationAvailable: Boolean
        get() {
            // Both coordinates must be present, with latitude within ±90 and longitude within
            // ±180; a missing lastLocation or coordinate gives false.
            if (lastLocation != null && lastLocation!!.lat != null && lastLocation!!.lng != null) {
                val lat: Double = lastLocation!!.lat!!
                val lng: Double = lastLocation!!.lng!!

                return lat <= 90.0 && lat >= -90.0 && lng <= 180.0 && lng >= -180.0
            } else {
                return false
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format, and createFromParcel reads the same sequence, so adding or
     * moving a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(year)
        dest.writeString(make)
        dest.writeString(model)
        dest.writeString(vin)
        dest.writeString(id)
        dest.writeString(description)
        // A 0/1 marker comes before the optional value, so the reader knows whether a Double
        // follows.
        if (batteryVoltage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(batteryVoltage!!)
        }
        dest.writeString(initialOdometer)
        dest.writeString(odometer)
        dest.writeString(dateCreated)
        dest.writeString(lastUpdated)
        dest.writeString(locationLastReported)
        dest.writeString(speed)
        dest.writeString(status)
        if (lastLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastLocation!!.writeToParcel(dest, flags)
        }
        dest.writeString(address)
        dest.writeString(geozoneId)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset {
            // Arguments follow the constructor's positional order, matching writeToParcel; each
            // flag int is read before deciding whether to read the Double or the Location.
            val asset = Asset(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            return asset
        }

        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }
    }

}
