/*
 * Holds a list of events alongside a count and a total.
 */
package com.callador.goldstar.model

data class EventsCollection(
    var content: ArrayList<Event> = arrayListOf(),

    var count: Int = 0,

    var total: Int = 0
)
