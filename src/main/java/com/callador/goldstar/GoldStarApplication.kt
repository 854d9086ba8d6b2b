/*
 * Entry application class marked for Hilt; onCreate only calls its superclass.
 */
package com.callador.goldstar

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class GoldStarApplication: Hilt_GoldStarApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
