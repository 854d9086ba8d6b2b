/*
 * Holds one subscription event read from JSON; the boolean "active" key is stored in the property
 * accountId.
 */
package com.android.consumerapp.model

import com.google.gson.annotations.SerializedName

class SubscriptionEvent(@SerializedName("active")
                      val accountId: Boolean,
                      @SerializedName("reason")
                      val reason: String,
                      @SerializedName("dateCreated")
                      val dateCreated: String)
