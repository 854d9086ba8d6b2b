/*
 * Shows the details of one alert, read from a JSON string held in preferences, in a bottom panel,
 * and puts its location on the map fragment. onCreate binds the layout, sets up the toolbar, fills
 * the panel and then slides the panel in. It has to run in that order because the alert code sets
 * the action bar title. The map fragment is looked up only when an alert is present. Until then,
 * the map-type menu items do nothing and the menu is tinted for the normal map type.
 */
package com.callador.goldstar.alerts

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import anim.PanelInterpolator
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Alert
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.ui.binding.ToolbarAlertBaseBinding
import app.util.BindingAdapters
import app.util.DateTimeUtils
import app.util.UiUtils
import com.callador.goldstar.R

class AlertLocationActivity : AlertLocationActivityBase() {
    /**
     * Assigned in onCreate before any other method reads it.
     */
    private lateinit var binding: ToolbarAlertBaseBinding
    /**
     * Null until showAlertDetails finds the map fragment, which happens only when a stored alert
     * was parsed.
     */
    private var alertFragment: AlertLocationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().trackPage("SCREEN_ALERT_DETAILS")
        UiUtils.setStatusBarColor(window, R.color.white)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alert_location)

        applyInsertsIfRequired(binding.root)

        // This runs before showAlertDetails so that supportActionBar exists when the alert code
        // sets the title; otherwise the title calls would be skipped by the null-safe calls.
        setupToolbar()
        showAlertDetails()
        animateInPanel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.menu_alert_map, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.map_type_normal -> alertFragment?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            // The satellite item selects the hybrid map type, which shows satellite imagery with
            // labels.
            R.id.map_type_satellite -> alertFragment?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // When no fragment is known, the menu is tinted as if the normal map type were active.
        UiUtils.tintMenuItems(menu, if (alertFragment != null) alertFragment!!.getMapType() else GoogleMap.MAP_TYPE_NORMAL, this)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun showAlertDetails() {
        // This runs only for a present, non-empty value. The value is then overwritten with an
        // empty string, so a later launch without fresh data skips this block instead of showing
        // the same alert again.
        if (preferences.contains("alert_object") && !preferences.getString("alert_object").isEmpty()) {
            val gsonAlertObj = preferences.getString("alert_object")
            preferences.putString("alert_object", "")

            val alert = Gson().fromJson(gsonAlertObj, Alert::class.java)

            alert?.let {
                // A missing title or address is shown as the dash string.
                binding.mAlertBottomDetails.titleText.text = if (!TextUtils.isEmpty(alert.alertTitle)) alert.alertTitle else getString(R.string.dash)
                binding.mAlertBottomDetails.subtitleText.text = if (!TextUtils.isEmpty(alert.address)) alert.address else getString(R.string.dash)

                val asset = userAccountManager.getCurrentAccount()?.asset
                // The asset description comes from the current account, not from the alert, so it
                // shows the account's asset even when fields are null.
                assetData?.setAssetData(
                    asset?.make,
                    asset?.model,
                    asset?.year,
                    asset?.color
                )
                binding.mAlertBottomDetails.valueText.text = assetData?.getAssetData()

                if (!TextUtils.isEmpty(alert.extraData))
                    binding.mAlertBottomDetails.footerText.text = "- ${alert.extraData}"

                // The date and time are joined with ", " only when both are present: date D and
                // time T give "D, T", T alone gives "T", and if both are empty the dash string is
                // used.
                var timestampStr = StringBuilder()

                val timestampOnlyDate = DateTimeUtils.formatDayWithOrdinal(alert.timestamp)
                val timestampOnlyTime = DateTimeUtils.formatTime12Hour(alert.timestamp)

                if (!TextUtils.isEmpty(timestampOnlyDate))
                    timestampStr.append(timestampOnlyDate)

                if (!TextUtils.isEmpty(timestampOnlyTime))
                    timestampStr.append(if (!TextUtils.isEmpty(timestampStr)) ", $timestampOnlyTime" else timestampOnlyTime)

                // A result made only of whitespace or control characters (chars at or below space)
                // also falls back to the dash.
                if (TextUtils.isEmpty(timestampStr.toString().trim { it <= ' ' })) timestampStr.append(getString(R.string.dash))
                binding.mAlertBottomDetails.detailText.text = timestampStr

                // Each known alert code sets the toolbar title and picks the marker icon. Any
                // other code keeps the default title and uses the geofence icon.
                val iconRes = when (alert.alertCode) {
                    "SPEED" -> {
                        supportActionBar?.setTitle(R.string.lbl_speeding)
                        R.drawable.ic_alert_speeding
                    }
                    "GEO_ENTER" -> {
                        supportActionBar?.setTitle(R.string.lbl_geofence_enter)
                        R.drawable.ic_alert_geofence
                    }
                    "GEO_EXIT" -> {
                        supportActionBar?.setTitle(R.string.lbl_geofence_exit)
                        R.drawable.ic_alert_geofence
                    }
                    "EXT_PWR_LOW" -> {
                        // The low-power case also makes the footer bold and red, but only when an
                        // action bar exists.
                        if (supportActionBar != null) {
                            supportActionBar?.setTitle(R.string.lbl_battery_low)
                            BindingAdapters.setTextViewFont(binding.mAlertBottomDetails.footerText, getString(R.string.open_sans_bold))
                            binding.mAlertBottomDetails.footerText.setTextColor(ContextCompat.getColor(this, R.color.alert_red))
                        }
                        R.drawable.ic_alert_battery
                    }
                    else -> R.drawable.ic_alert_geofence
                }

                alertFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as AlertLocationFragment?
                if (alertFragment != null && alert.location?.lng != null && alert.location?.lat != null)
                    alertFragment?.setAlertPosition(LatLng(alert.location.lat!!, alert.location.lng!!), iconRes)
            }
        }
    }

    private fun setupToolbar() {
        binding.mToolbar.toolbar.overflowIcon?.let { it1 ->
            val overflowIcon = DrawableCompat.wrap(it1)
            // The overflow icon is tinted black before the toolbar becomes the action bar.
            DrawableCompat.setTint(it1.mutate(), ContextCompat.getColor(this@AlertLocationActivity, R.color.black))
            binding.mToolbar.toolbar.setOverflowIcon(overflowIcon)
        }
        setSupportActionBar(binding.mToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun animateInPanel() {

        // The header slides up from a full screen height below its place to an offset of 1 pixel.
        // This starts after a 500 ms delay and takes 800 ms.
        val ani = ObjectAnimator.ofFloat(binding.mAlertBottomDetails.headerLayout, View.TRANSLATION_Y.name, resources.displayMetrics.heightPixels.toFloat(), 1f).apply {
            interpolator = PanelInterpolator()
            startDelay = 500
            duration = 800
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // The header is made visible only when the animation actually starts, after
                    // the delay.
                    binding.mAlertBottomDetails.headerLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The listener is dropped once the slide finishes so it is not kept with the
                    // animator.
                    animator.removeAllListeners()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

            })
        }
        ani.start()
    }

}
