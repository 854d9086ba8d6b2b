package com.callador.goldstar.signin.viewmodel

import com.callador.goldstar.core.exception.Failure

/** A failed step of sign-in or sign-up: [code] names the step, [failure] is what the use case reported. */
class LoginFailure(val code: Int, val failure: Failure)
