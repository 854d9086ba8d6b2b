/*
 * Holds one batch of trips together with its count and an overall total.
 */
package com.callador.goldstar.activity.model

import java.util.ArrayList

data class TripResponse(
    var content: ArrayList<TripModel>,
    var count: Int,
    var total: Long)
