/*
 * Wraps the list of Category entries under a categories field.
 */
package com.callador.goldstar.galrivo.model

data class CommonRepairServicesModel(
    val categories: List<Category>
)
