/*
 * Parcelable record of Attributes, id and type, all required with no defaults.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriVoVehicleData(
        val attributes: Attributes,
        val id: String,
        val type: String
) : Parcelable
