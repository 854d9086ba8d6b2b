/*
 * A named ArrayList of OpenDateModelItem; each override only calls the ArrayList version, so the
 * list behaves exactly as a plain ArrayList.
 */
package com.callador.goldstar.galrivo.model

class BookingOpenDateModel: ArrayList<OpenDateModelItem>(){
    override fun remove(element: OpenDateModelItem): Boolean {
        return super.remove(element)
    }

    override fun contains(element: OpenDateModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: OpenDateModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: OpenDateModelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Throws IndexOutOfBoundsException when the index is outside 0 until size, as ArrayList does.
     */
    override fun removeAt(index: Int): OpenDateModelItem {
        return super.removeAt(index)
    }
}
