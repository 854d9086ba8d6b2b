/*
 * Wraps a single DataX under a data field and nothing else.
 */
package com.callador.goldstar.galrivo.model

data class EstimateService(
    val data: DataX,
)
