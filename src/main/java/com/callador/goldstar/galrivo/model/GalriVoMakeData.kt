/*
 * Parcelable record where every field has a default, so GalriVoMakeData() builds without
 * arguments.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriVoMakeData(
        val attributes: MakesAttributes = MakesAttributes(""),
        val id: String = "",
        val type: String = ""
) : Parcelable
