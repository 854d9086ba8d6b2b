package com.callador.goldstar.galrivo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One repair service of the estimator's service list (JSON data[] item).
 */
@Parcelize
data class ServiceData(
        val attributes: ServiceAttributes,
        val id: String,
        val type: String
) : Parcelable
