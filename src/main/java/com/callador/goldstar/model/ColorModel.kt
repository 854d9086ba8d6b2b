/*
 * Holds three nullable colour strings; @JvmField exposes each as a plain Java field with no getter
 * or setter.
 */
package com.callador.goldstar.model

class ColorModel {
    @JvmField
    var colorName: String? = null

    @JvmField
    var genericColor: String? = null

    @JvmField
    var rgbValue: String? = null
}
