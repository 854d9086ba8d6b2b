/*
 * Holds a user's profile record; every field is nullable and starts as null, so each one can be
 * missing.
 */
package com.android.consumerapp.model

class UserResponse {
    var id: Long? = null
    var username: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var active: Boolean? = null
    var emailNotifications: Boolean? = null
    var pushNotifications: Boolean? = null
    var smsNotifications: Boolean? = null
    var address: Address? = null
    var phone: String? = null
    var updatedBy: String? = null
    var createdBy: String? = null
    var lastUpdated: String? = null
    var dateCreated: String? = null
}
