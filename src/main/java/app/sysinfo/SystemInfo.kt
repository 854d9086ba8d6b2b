package app.sysinfo

import android.os.BatteryManager

/**
 * Data class holding system information.
 *
 * @property batteryFullOrCharging True if the battery is full or charging.
 * @property batteryLevel Battery level, or -1 if unavailable.
 * @property powerSaveMode True if the device is in power save (low power) mode.
 * @property onExternalPowerSource True if the device is on an external power source.
 */
data class SystemInfo(
    val batteryFullOrCharging: Boolean = false,
    val batteryLevel: Int = -1,
    val powerSaveMode: Boolean = false,
    val onExternalPowerSource: Boolean = false
) {
    /**
     * SystemInfo has no field of this type; raw BatteryManager status codes are converted with
     * fromCode.
     */
    enum class BatteryStatus {
        UNKNOWN,
        CHARGING,
        DISCHARGING,
        NOT_CHARGING,
        FULL;

        companion object {
            /**
             * Any other code, including BATTERY_STATUS_UNKNOWN, falls through to UNKNOWN.
             */
            fun fromCode(code: Int): BatteryStatus = when (code) {
                BatteryManager.BATTERY_STATUS_CHARGING -> CHARGING
                BatteryManager.BATTERY_STATUS_DISCHARGING -> DISCHARGING
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> NOT_CHARGING
                BatteryManager.BATTERY_STATUS_FULL -> FULL
                else -> UNKNOWN
            }
        }
    }
}
