/*
 * Wraps a Price as the attributes of an EstimateServiceData entry.
 */
package com.callador.goldstar.galrivo.model

data class PriceAttributes(
    val price: Price
)
