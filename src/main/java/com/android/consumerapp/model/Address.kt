/*
 * Parcelable address whose toString joins the non-null parts in the order line1, line2, city,
 * stateOrProvince, postalCode, each followed by a space; timestamp is never included.
 */
package com.android.consumerapp.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    @JvmField var line1: String? =null,
    @JvmField var line2: String? =null,
    @JvmField var city: String? =null,
    @JvmField var stateOrProvince: String? =null,
    @JvmField var postalCode: String? =null,
    @JvmField var timestamp: String? =null
) : Parcelable{
    /**
     * An all-null address yields an empty string; city "Austin" alone gives "Austin ".
     */
    override fun toString(): String {
        val addressStr = StringBuilder()
        line1?.let { addressStr.append("${it} ") }
        line2?.let { addressStr.append("${it} ") }
        city?.let { addressStr.append("${it} ") }
        stateOrProvince?.let { addressStr.append("${it} ") }
        postalCode?.let { addressStr.append("${it} ") }
        return addressStr.toString()
    }
}
