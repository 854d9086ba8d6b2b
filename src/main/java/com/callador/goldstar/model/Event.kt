/*
 * Models one tracked event and can be passed between Android components as a Parcelable. It
 * records where the event happened, its type code, time, battery voltage, speed, odometer and
 * extra data. Type codes are the EventTypes titles or the companion constants, which hold the same
 * strings. isAlertType sorts events by those codes. Identity rests on id alone, shared by equals
 * and hashCode.
 */
package com.callador.goldstar.model

import android.os.Parcelable
import com.android.consumerapp.model.Location
import com.google.android.gms.maps.model.LatLng
import com.callador.goldstar.activity.model.EventData
import kotlinx.parcelize.Parcelize
import app.util.AppUtils

@Parcelize
data class Event(
    private var id: String? = AppUtils.generateUuid(),

    var location: Location = Location(),

    var type: String = "",

    var date: String? = null,

    var batteryVoltage: Double = 0.0,

    var speed: String? = "0.0",

    var odometer: Double? = null,

    var eventData: EventData? = null
) : Parcelable, Cloneable {

    fun getId(): String {
        return id ?: AppUtils.generateUuid()
    }

    fun setId(id: String) {
        this.id = id
    }

    enum class EventTypes(val title: String) {
        EVENT_TYPE_IGNITION_ON("IGN_ON"),
        EVENT_TYPE_IGNITION_OFF("IGN_OFF"),
        EVENT_TYPE_LOW_BATTERY("EXT_PWR_LOW"),
        EVENT_TYPE_SPEED("SPEED"),
        EVENT_TYPE_GEOFENCE_ENTER("GEO_ENTER"),
        EVENT_TYPE_MOVE_START("MOVE_START"),
        EVENT_TYPE_MOVE_STOP("MOVE_STOP"),
        EVENT_TYPE_MOVEMENT("MOVE_PER"),
        /**
         * Interpolates the MOVE_START entry, whose toString is its title, so this title becomes
         * "MOVE_START_ON".
         */
        EVENT_TYPE_MOVE_START_ON("$EVENT_TYPE_MOVE_START" + "_ON"),
        EVENT_TYPE_GEOFENCE_EXIT("GEO_EXIT");

        override fun toString() = title
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow copy, so location and eventData stay shared with the
        // original.
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Event) return false

        // Compares the raw id field, so two events whose ids are both null count as equal.
        return id == other.id
    }

    fun getPosition(): LatLng? {
        // Gives a map position only when both coordinates are set, otherwise null.
        return if (location.lat != null && location.lng != null) {
            LatLng(location.lat!!.toDouble(), location.lng!!.toDouble())
        } else
            null
    }

    override fun toString(): String {
        return "Event(id=$id, location=$location, type=$type, date=$date, batteryVoltage=$batteryVoltage, speed=$speed, odometer=$odometer, eventData=$eventData)"
    }

    fun isAlertType(): Boolean {
        // Matches geofence enter or exit, speed and low battery codes, ignoring case, so
        // "geo_enter" counts.
        if (type.equals(EventTypes.EVENT_TYPE_GEOFENCE_ENTER.toString(), ignoreCase = true) ||
            type.equals(EventTypes.EVENT_TYPE_GEOFENCE_EXIT.toString(), ignoreCase = true) ||
            type.equals(EventTypes.EVENT_TYPE_SPEED.toString(), ignoreCase = true) ||
            type.equals(EventTypes.EVENT_TYPE_LOW_BATTERY.toString(), ignoreCase = true)
        ) {
            isAlertType = true
        }
        return isAlertType
    }

    // Like equals, the hash rests on id alone.
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Declared in the body, so Parcelize leaves it out of the parcel; only isAlertType sets it,
     * and only ever to true.
     */
    private var isAlertType: Boolean = false

    companion object {
        const val EVENT_TYPE_IGNITION_ON = "IGN_ON"
        const val EVENT_TYPE_IGNITION_OFF = "IGN_OFF"
        const val EVENT_TYPE_LOW_BATTERY = "EXT_PWR_LOW"
        const val EVENT_TYPE_SPEED = "SPEED"
        const val EVENT_TYPE_GEOFENCE_ENTER = "GEO_ENTER"
        const val EVENT_TYPE_GEOFENCE_EXIT = "GEO_EXIT"
    }
}
