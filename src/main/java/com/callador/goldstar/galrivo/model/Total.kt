/*
 * Holds a range as two whole numbers, its high and low ends.
 */
package com.callador.goldstar.galrivo.model

data class Total(
    val high: Int,
    val low: Int
)
