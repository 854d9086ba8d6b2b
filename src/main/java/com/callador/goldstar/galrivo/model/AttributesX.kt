/*
 * A plain holder of string fields, a year and an untyped qualifiers list, with no behavior.
 */
package com.callador.goldstar.galrivo.model

data class AttributesX(
    val drive_type: String,
    val engine: String,
    val fuel_type: String,
    val make: String,
    val model: String,
    val name: String,
    val position: String,
    val qualifiers: List<Any>,
    val submodel: String,
    val transmission_control_type: String,
    val year: Int
)
