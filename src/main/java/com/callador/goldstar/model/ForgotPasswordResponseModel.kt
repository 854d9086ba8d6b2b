/*
 * Holds the nullable username, phone, invitee id and id, each possibly absent.
 */
package com.callador.goldstar.model

data class ForgotPasswordResponseModel(
    val username:String?,
    val phone:String?,
    val inviteeId:String?,
    val id:String?
)
