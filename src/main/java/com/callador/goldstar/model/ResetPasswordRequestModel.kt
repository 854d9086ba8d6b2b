/*
 * Holds a new password, with scenario defaulting to RESET_PASSWORD.
 */
package com.callador.goldstar.model

data class ResetPasswordRequestModel(
    var scenario: String = "RESET_PASSWORD",
    var password: String = ""
)
