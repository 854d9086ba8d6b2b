/*
 * One open slot as a time string, empty when none is supplied.
 */
package com.callador.goldstar.galrivo.model

data class BookingOpenSlotsItem(
    val time: String = ""
)
