/*
 * EventResponse pairs a list of EventModel items with a count and a Long total.
 */
package com.callador.goldstar.activity.model

import java.util.ArrayList

data class EventResponse(

	val content: ArrayList<EventModel>,

	var count: Int,

	var total: Long
)
