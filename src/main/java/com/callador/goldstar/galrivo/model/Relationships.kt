/*
 * Groups EstimateService, EstimateVehicle and PartsX references; none of them may be null.
 */
package com.callador.goldstar.galrivo.model

data class Relationships(
    val estimate_service: EstimateService,
    val estimate_vehicle: EstimateVehicle,
    val parts: PartsX
)
