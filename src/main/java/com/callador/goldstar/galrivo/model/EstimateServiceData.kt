/*
 * Holds one estimated service entry: its price attributes, id, type and relationships.
 */
package com.callador.goldstar.galrivo.model

data class EstimateServiceData(
    val attributes: PriceAttributes,
    val id: String,
    val relationships: Relationships,
    val type: String
)
