/*
 * Answers questions about the signed-in user's alert preferences and maps alert kinds and delivery
 * channels to integer codes and preference key strings. isAlertEnabled checks an account passed in
 * by the caller, while hasAlertPreference loads the account itself from the injected session
 * manager. The companion codes are used two ways: PUSH_NOTIFICATION and EMAIL (0 and 1) are
 * compared against each preference's alertType, and they also pick the column of preferenceKeys.
 * The alert-kind codes (0 to 4) pick its row, so the two groups reuse the same numbers.
 */
package com.callador.goldstar.alerts.alertSettings

import app.account.SessionManager
import com.android.consumerapp.model.user.UserAccount
import javax.inject.Inject

class AlertSettingsHelper @Inject constructor(private val manager: SessionManager) {
    // True when the user has an enabled preference of the given channel (email or push notification)
    fun isAlertEnabled(user: UserAccount?, alertType: Int): Boolean {
        var isAlertEnabled = false
        if (user != null) {
            var alertPreferences = user.preferences?.alertPreference
            if (alertPreferences != null) {
                for (alert in alertPreferences) {
                    if (alert.alertType == alertType) {
                        if (alert.preference?.value == true) {
                            if (alert.alertType == EMAIL) {
                                // The preference cannot be null here, because the check above
                                // already required its value to be true.
                                if (alert.preference!!.key.endsWith("email")) {
                                    isAlertEnabled = alert.preference!!.value
                                    continue
                                }
                            }
                            if (alert.alertType == PUSH_NOTIFICATION) {
                                if (alert.preference!!.key.endsWith("Notification")) {
                                    isAlertEnabled = alert.preference!!.value
                                    continue
                                }
                            }
                        }

                    }

                }

            }
        }
        return isAlertEnabled
    }

    /**
     * This returns true at the first entry whose alertType equals alertPref and whose event equals
     * event. It never reads the preference's value, so a stored but disabled preference still
     * counts. A null argument, no account, or no list gives false.
     */
    fun hasAlertPreference(event: Int?, alertPref: Int?): Boolean {
        val user = manager.loadAccount()
        if (user != null) {
            var alertPreferences = user.preferences?.alertPreference
            if (alertPreferences != null) {
                for (alert in alertPreferences) {
                    if (alertPref != null) {
                        if (alert.alertType == alertPref) {
                            if (event != null) {
                                if (alert.event == event) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    companion object {
        private const val LOW_BATTERY = 0
        private const val GEOFENCE = 1
        private const val SPEED = 2
        private const val LANGUAGE_EN = 3
        private const val LANGUAGE_ES = 4
        private const val PUSH_NOTIFICATION = 0
        private const val EMAIL = 1

        fun getGeofence(): Int {
            return GEOFENCE
        }

        fun getSpeed(): Int {
            return SPEED
        }

        fun getLanguageEn(): Int {
            return LANGUAGE_EN
        }

        fun getLanguageEs(): Int {
            return LANGUAGE_ES
        }

        fun getLowBattery(): Int {
            return LOW_BATTERY
        }

        fun getPushNotification(): Int {
            return PUSH_NOTIFICATION
        }

        fun getEmail(): Int {
            return EMAIL
        }

        // The same values as properties, the form the Kotlin screens read.
        val lowBattery: Int @JvmName("lowBattery") get() = LOW_BATTERY
        val geofence: Int @JvmName("geofence") get() = GEOFENCE
        val speed: Int @JvmName("speed") get() = SPEED
        val languageEn: Int @JvmName("languageEn") get() = LANGUAGE_EN
        val languageEs: Int @JvmName("languageEs") get() = LANGUAGE_ES
        val pushNotification: Int @JvmName("pushNotification") get() = PUSH_NOTIFICATION
        val email: Int @JvmName("email") get() = EMAIL
    }

    // Indexed by [alert kind][channel]
    private val preferenceKeys = arrayOf(
        arrayOf("LowBatteryAlert.pushNotification", "LowBatteryAlert.email"),
        arrayOf("GeofenceAlert.pushNotification", "GeofenceAlert.email"),
        arrayOf("SpeedAlert.pushNotification", "SpeedAlert.email"),
        arrayOf("Language.En", "Language.En"),
        arrayOf("Language.Es", "Language.Es"))

      /**
       * x is an alert-kind code (LOW_BATTERY to LANGUAGE_ES) and y is a channel code. For example,
       * getPreferenceKey(SPEED, EMAIL) reads preferenceKeys[2][1], which is "SpeedAlert.email".
       * The language rows return the same key for both channels. An index outside 0..4 or 0..1
       * throws ArrayIndexOutOfBoundsException.
       */
      fun getPreferenceKey(x: Int, y: Int) = preferenceKeys[x][y]

}
