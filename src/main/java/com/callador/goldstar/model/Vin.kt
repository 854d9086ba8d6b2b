/*
 * Vehicle details for one VIN: make, model, year, style, available colors and images, and
 * installed and available trims, all defaulting to empty values.
 */
package com.callador.goldstar.model

import java.util.ArrayList

/**
 * Every parameter has an empty default, so Gson or callers can omit any field.
 */
data class Vin(val vin:String="",
               val make: String="",
               val model:String="",
               val year:String="",
               val styleName:String="",
               val availableColors:ArrayList<ColorModel> = arrayListOf(),
               val styleImages: ArrayList<ImageModel> = arrayListOf(),
               val installedTrim: String="",
               val availableTrims: ArrayList<String> = arrayListOf())
