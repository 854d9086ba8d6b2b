/*
 * Carries a fixed FORGOT_PIN scenario with an optional email or phone.
 */
package com.callador.goldstar.model

data class ForgotPinRequestModel(
    var scenario: String = "FORGOT_PIN",
    var email: String? = null,
    var phone: String? = null
)
