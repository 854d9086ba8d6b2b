/*
 * Compares contact data and a color: equals checks all three fields, isUserDataSame checks only
 * email and phone, and isAssetDataSame checks only color.
 */
package com.android.consumerapp.model

class UserInfo(var email: String = "", var phone: String = "", @Transient var color: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != UserInfo::class.java) return false
        return email.contentEquals(((other as? UserInfo)?.email)) &&
                phone.contentEquals(((other as? UserInfo)?.phone)) &&
                color.contentEquals(((other as? UserInfo)?.color))
    }

    fun isAssetDataSame(userInfo: UserInfo?): Boolean {
        if (userInfo == null) {
            return false
        }
        return color.contentEquals(((userInfo)?.color))
    }

    fun isUserDataSame(userInfo: UserInfo?): Boolean {
        if (userInfo == null) {
            return false
        }
        return email.contentEquals(((userInfo)?.email)) &&
                phone.contentEquals(((userInfo)?.phone))
    }
}
