/*
 * Holds one date string for an open-date list item.
 */
package com.callador.goldstar.galrivo.model

data class OpenDateModelItem(
    val date: String = ""
)
