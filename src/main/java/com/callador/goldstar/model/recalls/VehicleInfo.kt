/*
 * Parcelable make, model and numeric year that identify a vehicle for recall lookups.
 */
package com.callador.goldstar.model.recalls

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleInfo(val make: String,
                       val model: String,
                       val year: Int): Parcelable
