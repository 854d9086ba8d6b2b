/*
 * Pairs a vehicle name with an email, both null until set.
 */
package com.android.consumerapp.model

class MultiAccountModel {
    var vehicleName: String? = null
    var email: String? = null
}
