/*
 * Debug logging to logcat; a null message is logged as an empty string.
 */
package com.callador.goldstar.util.logging

import android.util.Log

/** The app's debug log, written to logcat. */
object Logger {
    fun getInstance(): Logger = this

    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }
}
