/*
 * Holds one included resource: its id, its type and its AttributesX.
 */
package com.callador.goldstar.galrivo.model

data class Included(
    val attributes: AttributesX,
    val id: String,
    val type: String
)
