/*
 * Shows a welcome screen whose sign-in and sign-up buttons send the user on to the next screen,
 * logging an analytics event for each tap. onCreate sets the activity as the binding's click
 * listener, and onClick dispatches on the tapped view's id.
 */
package com.callador.goldstar.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import app.map.BaseActivity
import com.callador.goldstar.R
import com.callador.goldstar.signin.view.SignInActivity
import com.callador.goldstar.signup.view.SignupStepOneActivity
import app.ui.binding.ActionButtonsBaseBinding

/**
 * Welcome screen offering sign in and sign up.
 */
class WelcomeScreenActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mBinding: ActionButtonsBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<ActionButtonsBaseBinding>(this, R.layout.activity_welcome_screen)
        mBinding.setClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Send analytics data
        AnalyticsTracker.getInstance().trackPage("SCREEN_WELCOME")
    }

    override fun onClick(src: View) {
        // Clicks from any other view id are ignored.
        when (src.id) {
            R.id.btn_sign_in -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_WELCOME_SIGN_IN")
                SignInActivity.launch(this)
            }
            R.id.btn_sign_up -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_WELCOME_SIGN_UP")
                // Sign-up uses an explicit intent with a boolean extra set to true, while sign-in
                // goes through SignInActivity's own launch helper.
                val signupIntent = Intent(this, SignupStepOneActivity::class.java)
                        .putExtra("BUNDLE_NO_SIGNIN_INSTANCE", true)
                startActivity(signupIntent)
            }
        }
    }
}
