/*
 * Groups the labor, parts and total figures into one price.
 */
package com.callador.goldstar.galrivo.model

data class Price(
    val labor: Labor,
    val parts: Parts,
    val total: Total
)
