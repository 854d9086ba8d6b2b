/*
 * Injects the reset-password screen through the base component's injector.
 */
package com.callador.goldstar.resetpassword

import app.map.BaseActivity
import resetpassword.ResetPasswordActivity_GeneratedInjector

/** Hilt-style base of the reset-password screen: injects it through its own injector. */
abstract class GoldstarBaseActivity : BaseActivity() {
    /**
     * Only ResetPasswordActivity may extend this; for any other subclass the cast throws.
     */
    override fun inject() =
        (generatedComponent() as ResetPasswordActivity_GeneratedInjector).injectResetPasswordActivity(this as ResetPasswordActivity)
}
