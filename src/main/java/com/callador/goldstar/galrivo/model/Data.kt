/*
 * Carries one location's details, such as its address, contacts, hours, ratings and warranty
 * terms, and lets Android pass it between components as a Parcel. writeToParcel flattens the
 * fields in a fixed order and the private constructor reads them back in exactly that order, so
 * the two must always change together. Nullable numbers and booleans are sent as a presence int (1
 * or 0) followed by the value only when present. Strings and string lists go straight through
 * Parcel's own null-aware writers. The CREATOR companion is the entry point Android uses to
 * rebuild instances.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable and has a default, so an instance can be built from a partial set of
 * values; rating is kept as a string defaulting to "0.0".
 */
data class Data(
    val active: Boolean? = false,
    val address: String? = "",
    val amenities: List<String>? = listOf(),
    val appointment_url: String? = "",
    val city: String? = "",
    val closure_dates_soon: String? = "",
    val contact_email: String? = "",
    val contact_name: String? = "",
    val contact_phone: String? = "",
    val distance: Double? = 0.0,
    val hours: ArrayList<Hour>? = arrayListOf(),
    val id: Int? = 0,
    val image_url: String? = "",
    val lat: Double? = 0.0,
    val long: Double? = 0.0,
    val main_phone_number: String? = "",
    val makes: List<String>? = listOf(),
    val name: String? = "",
    val phone_number: String? = "",
    val postcode: String? = "",
    val rating: String? = "0.0",
    val rating_count: Int? = 0,
    val galrivo_profile_url: String? = "",
    val specialties: List<String>? = listOf(),
    val state: String? = "",
    val updated_at: String? = "",
    val warranty_miles: Int? = 0,
    val warranty_months: Int? = 0,
    val after_hours_dropoff: Boolean? = false,
    val early_bird_dropoff: Boolean? = false
) : Parcelable {
    // Nullable values are read as a presence flag followed by the value
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The element count is read only after a presence flag of 1, matching the
            // flag-then-size order that writeToParcel uses for hours.
            val size = parcel.readInt()
            ArrayList<Hour>(size).apply {
                repeat(size) {
                    // Each Hour reads its own fields from the same parcel position, so Hour's
                    // writer and reader must stay in step or every field after hours shifts.
                    add(Hour.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    /**
     * Field order here must match the private constructor argument by argument; inserting or
     * reordering one field corrupts everything read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes a single 0, which
        // the reader turns back into null without consuming a value.
        active?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(address)
        dest.writeStringList(amenities)
        dest.writeString(appointment_url)
        dest.writeString(city)
        dest.writeString(closure_dates_soon)
        dest.writeString(contact_email)
        dest.writeString(contact_name)
        dest.writeString(contact_phone)
        distance?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        // Hours are written as flag 1, the list size, then each Hour in list order; a null list
        // writes only 0, while an empty list writes 1 and 0.
        hours?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            hours.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(image_url)
        lat?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        long?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(main_phone_number)
        dest.writeStringList(makes)
        dest.writeString(name)
        dest.writeString(phone_number)
        dest.writeString(postcode)
        dest.writeString(rating)
        rating_count?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(galrivo_profile_url)
        dest.writeStringList(specialties)
        dest.writeString(state)
        dest.writeString(updated_at)
        // Each nullable Int uses the same flag-then-value pattern, so null and zero stay distinct
        // after a round trip.
        warranty_miles?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        warranty_months?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        after_hours_dropoff?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        early_bird_dropoff?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
    }

    /**
     * Zero because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Matches day names ignoring case, so "monday" finds "Monday"; it returns the first match, or
     * null when hours is null or no day matches.
     */
    fun getHourForDay(dayName: String): Hour? = hours?.firstOrNull { it.day.equals(dayName, true) }

    /**
     * Android looks up a static field named CREATOR when unparceling, so the companion keeps that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        /**
         * Builds the typed array Android fills when it reads a list of these objects.
         */
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
