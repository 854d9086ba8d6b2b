package com.android.consumerapp.model.trip.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One visit to a place: the time the trip ended there.
 */
@Parcelize
data class PlaceVisits(var timeStamp: String?) : Parcelable
