/*
 * Carries a fixed FORGOT_PASSWORD scenario with an optional email or phone.
 */
package com.callador.goldstar.model

data class ForgotPasswordRequestModel(
    var scenario: String = "FORGOT_PASSWORD",
    var email: String? = null,
    var phone: String? = null
)
