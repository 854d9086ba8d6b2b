/*
 * Tracks whether the What's New badge still needs showing: hasUnseenWhatsNew compares the version
 * saved in PreferenceStore with the fixed version string, and markWhatsNewShown saves that version
 * so later checks return false.
 */
package com.callador.goldstar.account

import android.content.Context
import com.callador.goldstar.data.PreferenceStore

abstract class AppVersion {

    companion object {
        private const val VERSION = "2.7.0"

        fun getVersion(): String {
            return VERSION
        }

        fun hasUnseenWhatsNew(context: Context): Boolean {
            val preferences = PreferenceStore(context)
            val shownForVersion = preferences.getString("WHATS_NEW_BADGE_SHOWN_FOR_VERSION")
            // Whitespace around the saved value is ignored when comparing.
            return shownForVersion.isEmpty() || !getVersion().contentEquals(shownForVersion.trim())
        }

        fun markWhatsNewShown(context: Context) {
            val preferences = PreferenceStore(context)
            preferences.putString("WHATS_NEW_BADGE_SHOWN_FOR_VERSION", getVersion())
        }
    }
}
