/*
 * Wraps a list of GalriVoVehicleData entries under a single data field.
 */
package com.callador.goldstar.galrivo.model

data class GalriVoVehicleModel(
        val data: List<GalriVoVehicleData>
)
