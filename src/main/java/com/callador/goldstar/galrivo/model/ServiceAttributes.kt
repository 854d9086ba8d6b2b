/*
 * Parcelable record of category, name and an integer mileage, none defaulted.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceAttributes(
        val category: String,
        val mileage: Int,
        val name: String
) : Parcelable
