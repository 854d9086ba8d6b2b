/*
 * A named category with an id and created_at and updated_at strings.
 */
package com.callador.goldstar.galrivo.model

data class Category(
    val created_at: String,
    val id: Int,
    val name: String,
    val updated_at: String
)
