package com.callador.goldstar.home.view

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng

/**
 * The home screen that sign-in, sign-up, the splash and notifications open.
 */
class HomeActivity : HomeActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** The shop finder hands on each location it searches from. */
    fun onLocationUpdated(location: LatLng) {}

    fun handleBack() {
        finish()
    }
}
