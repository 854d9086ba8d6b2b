/*
 * Holds a JSON list of subscriptions under "content", which may be null, along with the "count"
 * and "total" numbers.
 */
package com.android.consumerapp.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SubscriptionInfo (@SerializedName("content")
                       val content: ArrayList<Subscriptions>?,
                       @SerializedName("count")
                       val count: Int,
                       @SerializedName("total")
                       val total: Int)
