/*
 * A named ArrayList of BookingOpenSlotsItem whose overrides only call the ArrayList versions,
 * leaving list behavior unchanged.
 */
package com.callador.goldstar.galrivo.model

class BookingOpenSlots: ArrayList<BookingOpenSlotsItem>(){
    /**
     * Removes only the first equal element; data-class equality compares the time string.
     */
    override fun remove(element: BookingOpenSlotsItem): Boolean {
        return super.remove(element)
    }

    override fun contains(element: BookingOpenSlotsItem): Boolean {
        return super.contains(element)
    }

    /**
     * Returns -1 when no element matches.
     */
    override fun indexOf(element: BookingOpenSlotsItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BookingOpenSlotsItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): BookingOpenSlotsItem {
        return super.removeAt(index)
    }
}
