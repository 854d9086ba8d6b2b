/*
 * Pairs a style name with an image URL, both empty by default.
 */
package com.callador.goldstar.model

data class ImageModel(
    val styleName: String = "",
    val imageUrl: String = "",
)
