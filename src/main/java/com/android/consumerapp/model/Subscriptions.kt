/*
 * Holds one subscription read from JSON: its ids, type, start and end dates, the latest event and
 * a log of events, each a SubscriptionEvent.
 */
package com.android.consumerapp.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Dates stay raw strings, so any parsing or comparing has to happen where they are used.
 */
class Subscriptions (@SerializedName("id")
                   val id: String,
                   @SerializedName("type")
                   val type: String,
                   @SerializedName("assetId")
                   val assetId: String,
                   @SerializedName("accountId")
                   val accountId: String,
                   @SerializedName("startDate")
                   val startDate: String,
                   @SerializedName("endDate")
                   val endDate: String,
                   @SerializedName("latestEvent")
                   val latestEvent: SubscriptionEvent,
                   @SerializedName("eventsLog")
                   val eventsLog: ArrayList<SubscriptionEvent>,
                   @SerializedName("dateCreated")
                   val dateCreated: String,
                   @SerializedName("lastUpdated")
                   val lastUpdated: String)
