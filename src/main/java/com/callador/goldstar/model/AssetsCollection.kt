/*
 * Holds two counters, count and total, both starting at zero, plus an Asset list that starts
 * empty.
 */
package com.callador.goldstar.model

class AssetsCollection {
    var count: Long = 0
    var total: Long = 0
    val content: ArrayList<Asset> = ArrayList()
}
