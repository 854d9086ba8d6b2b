/*
 * Shows TapTargetView hints for five numbered app features and remembers, per feature, whether its
 * hint should still appear. Each id from 0 to 4 maps to a PreferenceStore flag that defaults to
 * true and is also gated by an AppConfig switch. Callers check isFeatureEnabled, build a view with
 * createTapTargetViewForStep, and can later store false through setFeatureEnabled. Each shown view
 * carries its id as its tag, which the listener reads back to report cancels and clicks to
 * userActionsListener, so activity and userActionsListener must be assigned before any hint is
 * created.
 */
package app.discovery

import javax.inject.Inject
import android.app.Activity
import android.content.Context
import com.android.consumerapp.R
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.callador.goldstar.data.PreferenceStore
import app.config.AppConfig

/**
 * Target ids: 0 last location, 1 create geofence, 2 alert history sequence,
 * 3 alert settings, 4 activity date picker.
 */
class FeatureDiscoveryHelper @Inject constructor(
    private val context: Context,
    private val preferences: PreferenceStore
) {

    /**
     * Must be assigned before createTapTargetView runs, since showFor attaches the hint to it;
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    /**
     * Receives the target id of each cancel or click; it must be set before a hint is shown, or
     * the listener callbacks throw.
     */
    lateinit var userActionsListener: UserActionsListener

    /**
     * Shows only when AppConfig.isLastLocationHintEnabled is set and the stored flag is true. The
     * flag defaults to true, so a target shows until it is stored as false.
     */
    private fun shouldShowLastLocation(): Boolean =
        AppConfig.isLastLocationHintEnabled && preferences.getBooleanOrDefault(
            "feature_discovery_enabled_last_location",
            true
        )

    /**
     * Storing false hides this hint from then on; storing true lets it show again, still subject
     * to its AppConfig switch.
     */
    private fun setLastLocationShown(enabled: Boolean) {
        preferences.putBoolean("feature_discovery_enabled_last_location", enabled)
    }

    private fun shouldShowCreateGeofence(): Boolean =
        AppConfig.isCreateGeofenceSequenceHintEnabled && preferences.getBooleanOrDefault(
            "feature_discovery_enabled_create_geofence",
            true
        )

    private fun setCreateGeofenceShown(enabled: Boolean) {
        preferences.putBoolean("feature_discovery_enabled_create_geofence", enabled)
    }

    private fun shouldShowAlertHistorySequence(): Boolean =
        AppConfig.isAlertHistoryHintEnabled && preferences.getBooleanOrDefault(
            "feature_discovery_enabled_alert_history_sequence",
            true
        )

    private fun setAlertHistorySequenceShown(enabled: Boolean) {
        preferences.putBoolean("feature_discovery_enabled_alert_history_sequence", enabled)
    }

    private fun shouldShowAlertSettings(): Boolean =
        AppConfig.isAlertSettingsHintEnabled && preferences.getBooleanOrDefault(
            "feature_discovery_enabled_alert_settings",
            true
        )

    private fun setAlertSettingsShown(enabled: Boolean) {
        preferences.putBoolean("feature_discovery_enabled_alert_settings", enabled)
    }

    private fun shouldShowActivityDatepicker(): Boolean =
        AppConfig.isActivityDatePickerHintEnabled && preferences.getBooleanOrDefault(
            "feature_discovery_enabled_activity_datepicker",
            true
        )

    private fun setActivityDatepickerShown(enabled: Boolean) {
        preferences.putBoolean("feature_discovery_enabled_activity_datepicker", enabled)
    }

    /**
     * Styles tapTarget, shows it over activity and tags the returned view with targetId so the
     * listener can tell which hint was acted on; applyRoundRect goes to transparentTarget and
     * listenOutsideTouch to cancelable.
     */
    fun createTapTargetView(
        targetId: Int,
        tapTarget: TapTarget,
        applyRoundRect: Boolean,
        listenOutsideTouch: Boolean
    ): TapTargetView {
        return TapTargetView.showFor(
            activity,
            tapTarget
                .transparentTarget(applyRoundRect)
                .outerCircleColor(R.color.colorPrimaryFeatureDiscoveryTapTargetViewOutline)
                .textColor(R.color.colorPrimaryTextFeatureDiscoveryTapTargetView)
                .drawShadow(true)
                .cancelable(listenOutsideTouch),
            object : TapTargetView.Listener() {
                override fun onTargetCancel(view: TapTargetView) {
                    super.onTargetCancel(view)
                    // The cast relies on the Int tag assigned in the also block right after
                    // showFor returns.
                    userActionsListener.onTargetClicked(view.tag as Int)
                }

                override fun onTargetClick(view: TapTargetView) {
                    super.onTargetClick(view)
                    userActionsListener.onTargetLongClicked(view.tag as Int)
                }
            }).also {
            it.tag = targetId
        }
    }

    /**
     * Ids outside 0 to 4 are never enabled.
     */
    fun isFeatureEnabled(targetId: Int): Boolean {

        return when (targetId) {
            0 -> shouldShowLastLocation()
            1 -> shouldShowCreateGeofence()
            2 -> shouldShowAlertHistorySequence()
            3 -> shouldShowAlertSettings()
            4 -> shouldShowActivityDatepicker()
            else -> false
        }
    }

    /**
     * Ids outside 0 to 4 are ignored and nothing is stored.
     */
    fun setFeatureEnabled(targetId: Int, enabled: Boolean) {

        when (targetId) {
            0 -> setLastLocationShown(enabled)
            1 -> setCreateGeofenceShown(enabled)
            2 -> setAlertHistorySequenceShown(enabled)
            3 -> setAlertSettingsShown(enabled)
            4 -> setActivityDatepickerShown(enabled)
        }
    }

    /**
     * Returns null for a null tapTarget or an unknown id. Ids 1, 3 and 4 get a rounded transparent
     * target and are cancelable, while 0 and 2 get neither; for example, id 2 calls
     * createTapTargetView(2, t, false, false).
     */
    fun createTapTargetViewForStep(targetId: Int, tapTarget: TapTarget?): TapTargetView? {
        if (tapTarget == null) {
            return null
        }

        return when (targetId) {
            0 -> createTapTargetView(targetId, tapTarget, false, false)
            1 -> createTapTargetView(targetId, tapTarget, true, true)
            2 -> createTapTargetView(targetId, tapTarget, false, false)
            3 -> createTapTargetView(targetId, tapTarget, true, true)
            4 -> createTapTargetView(targetId, tapTarget, true, true)
            else -> null
        }
    }

    /**
     * Each callback receives the id stored in the acted-on view's tag.
     */
    interface UserActionsListener {
        fun onTargetClicked(targetId: Int)
        fun onTargetLongClicked(targetId: Int)
    }

}
