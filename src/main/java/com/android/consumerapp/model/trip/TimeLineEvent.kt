package com.android.consumerapp.model.trip

import android.os.Parcelable
import com.android.consumerapp.model.Alert
import com.callador.goldstar.model.Event
import kotlinx.parcelize.Parcelize

/**
 * One timeline entry: the event, its time, and the time and distance since the previous entry.
 */
@Parcelize
data class TimeLineEvent(
    var event: Event = Event(),
    var time: String? = null,
    var timeDuration: String? = null,
    var distanceCovered: String? = null,
    var alerts: ArrayList<Alert> = ArrayList()
) : Parcelable
