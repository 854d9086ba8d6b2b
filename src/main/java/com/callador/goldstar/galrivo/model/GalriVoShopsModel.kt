/*
 * Mutable Parcelable page of Data with Pagination; data starts empty but accepts null.
 */
package com.callador.goldstar.galrivo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriVoShopsModel(
        var data: ArrayList<Data>? = ArrayList(),
        var pagination: Pagination = Pagination()
) : Parcelable
