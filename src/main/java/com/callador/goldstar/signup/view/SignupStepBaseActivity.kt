/*
 * Lets each sign-up step screen inject itself. The base's component is cast to the members
 * injector for that step, chosen by the screen's class, and that injector then injects the screen.
 */
package com.callador.goldstar.signup.view

import app.map.BaseActivity
import signup.injection.StepFourMembersInjector
import signup.injection.StepThreeMembersInjector
import signup.injection.StepTwoMembersInjector

/** Base of sign-up steps two to four: each step is injected through its members injector. */
abstract class SignupStepBaseActivity : BaseActivity() {
    override fun inject() {
        val component = generatedComponent()
        // A subclass that matches no branch is left uninjected, without error.
        when (this) {
            is SignupStepTwoActivity -> (component as StepTwoMembersInjector).injectMembers(this)
            is SignupStepThreeActivity -> (component as StepThreeMembersInjector).injectMembers(this)
            is SignupStepFourActivity -> (component as StepFourMembersInjector).injectMembers(this)
        }
    }
}

typealias SignupBaseActivity = SignupStepBaseActivity
typealias SignupActivityBase = SignupStepBaseActivity
