/*
 * Pairs a string id with a string type, with no behavior.
 */
package com.callador.goldstar.galrivo.model

data class DataX(
    val id: String,
    val type: String
)
