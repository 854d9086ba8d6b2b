package com.callador.goldstar.home.view

import android.os.Bundle

/**
 * The home screen that sign-in, sign-up, the splash and notifications open.
 */
class HomeActivity : HomeActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun handleBack() {
        finish()
    }
}
