/*
 * Wraps a list of GalriVoMakeData entries under a single data field.
 */
package com.callador.goldstar.galrivo.model

data class GalriVoMakesModel(
        val data: List<GalriVoMakeData>
)
