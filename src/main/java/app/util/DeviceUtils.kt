/*
 * Helpers for an Android API-level check and the app's AppCompat night-mode setting: one reads
 * whether the current configuration is dark, and the others pick or apply a default night mode.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

object DeviceUtils {
    fun isPieOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun Context.isDarkMode(): Boolean {
        // Masking to the night bits keeps other uiMode bits, such as the UI type, out of the
        // comparison.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    fun setNightMode(uiDarkMode: Int) {
        AppCompatDelegate.setDefaultNightMode(uiDarkMode)
    }

    /**
     * Follows the system on Android Pie (API 28) or later, and is light otherwise.
     */
    fun defaultNightMode(): Int =
        if (isPieOrLater()) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_NO
}
