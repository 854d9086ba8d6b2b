/*
 * Exposes the base's wasDestroyed property to the splash screen as a method call.
 */
package com.callador.goldstar.splashscreen

import app.map.BaseActivity

/**
 * Base of the splash screen: the destroyed state as the call the splash makes.
 */
abstract class SplashScreenBaseActivity : BaseActivity() {
    fun wasDestroyed(): Boolean = wasDestroyed
}
