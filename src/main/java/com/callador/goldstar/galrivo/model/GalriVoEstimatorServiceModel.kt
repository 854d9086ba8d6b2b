/*
 * Wraps a list of ServiceData entries under a single data field.
 */
package com.callador.goldstar.galrivo.model

data class GalriVoEstimatorServiceModel(
        val data: List<ServiceData>
)
