/*
 * Gathers a profile edit's results into one object; convert fills it from a mixed array and
 * returns this same instance.
 */
package com.android.consumerapp.model

import com.callador.goldstar.model.Asset

data class EditProfileResponse(var userResponse: UserResponse? = null,
                               var assetUpdate: Asset? = null) {
    fun convert(responseObject: Array<Any?>?): EditProfileResponse {
        responseObject?.let {
            // A null array or elements of other types leave the fields unchanged, and a later
            // element of one type replaces an earlier one.
            for (obj in responseObject) {
                if (obj is UserResponse) {
                    this@EditProfileResponse.userResponse = obj
                } else if (obj is Asset) {
                    this@EditProfileResponse.assetUpdate = obj
                }
            }
        }
        return this
    }
}
