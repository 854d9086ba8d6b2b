/*
 * Wraps a single DataX record as the payload of an estimate vehicle.
 */
package com.callador.goldstar.galrivo.model

data class EstimateVehicle(
    val data: DataX
)
