package com.android.consumerapp.model.trip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A trip's events in time order, as built by the app from the trip and its fetched events.
 */
@Parcelize
data class TimeLine(
    var timeLineEvents: ArrayList<TimeLineEvent> = ArrayList()
) : Parcelable
