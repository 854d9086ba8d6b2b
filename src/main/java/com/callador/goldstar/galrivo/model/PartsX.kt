/*
 * Wraps a list of DataX records as a parts payload.
 */
package com.callador.goldstar.galrivo.model

data class PartsX(
    val data: List<DataX>
)
