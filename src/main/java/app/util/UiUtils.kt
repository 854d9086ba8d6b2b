/*
 * Collects helpers for screen measurements, fonts, the night-mode preference, the soft keyboard,
 * the auto-refresh label, menu tinting, the status bar and snackbars. Each takes the context, view
 * or window it acts on as a parameter and keeps no state of its own; the theme and auto-refresh
 * helpers read PreferenceStore each time they run. showSnackbar and showSnackbarWithAction both
 * pass their snackbar through styleSnackbar before showing it.
 */
package app.util

import com.callador.goldstar.R
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.android.consumerapp.model.PreferencesCollection
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.data.PreferenceStore

object UiUtils {

    @JvmField
    val instance = UiUtils

    fun dpToPx(dp: Float, resources: Resources): Int {
        // Scales by the density over 160: at 480 dpi, 10 dp gives 10 × 3 = 30 px. Fractions are
        // truncated, so 0.5 dp at 240 dpi gives 0.
        return (dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    fun spToPx(sp: Float, resources: Resources): Int {
        // Unlike dpToPx this goes through the display metrics' scaled density, which includes the
        // user's font scale; the result is also truncated.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt()
    }

    fun getActionBarHeight(context: Context): Int {
        val styledAttributes: TypedArray =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // Returns 0 when the theme does not define the attribute; recycle() hands the array back
        // and must follow the read.
        val actionBarHeight: Int = styledAttributes.getDimension(0, 0F).toInt()
        styledAttributes.recycle()
        return actionBarHeight
    }

    fun loadTypeface(resources: Resources, type: String): Typeface {
        // Each call builds a new Typeface from assets with no caching; any unlisted type falls
        // back to regular.
        return when (type) {
            "regular" -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Regular.ttf")
            "medium" -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Medium.ttf")
            "bold" -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Bold.ttf")
            "light" -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Light.ttf")
            "thin" -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Thin.ttf")
            else -> Typeface.createFromAsset(resources.assets, "fonts/Roboto-Regular.ttf")
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        // The app dimension is kept only when the platform status_bar_height resource cannot be
        // found, since getIdentifier then returns 0.
        var result = context.resources.getDimension(R.dimen.top_navigation_height).toInt()
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun isThemeSupported(): Boolean = true


    /**
     * A null preference re-applies the stored mode, or defaultNightMode() when none is stored, and
     * skips analytics. An unrecognised value stores and applies nothing but still updates
     * analytics.
     */
    fun applyThemePreference(context: Context, preference: PreferencesCollection.DataModel?) {
        val store = PreferenceStore(context)
        // Read first so the null branch can re-save the existing or default mode.
        val themePrefValue = store.getIntOrDefault("themePrefs", DeviceUtils.defaultNightMode())
        if (preference == null) {
            PreferenceStore(context).putInt("themePrefs", themePrefValue)
            DeviceUtils.setNightMode(themePrefValue)
            return
        }
        when (preference.value) {
            "light" -> {
                // Each branch stores the mode before applying it so the saved value and the active
                // mode match.
                PreferenceStore(context).putInt("themePrefs", AppCompatDelegate.MODE_NIGHT_NO)
                DeviceUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            "dark" -> {
                PreferenceStore(context).putInt("themePrefs", AppCompatDelegate.MODE_NIGHT_YES)
                DeviceUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            "system" -> {
                // Below Pie the mode comes from defaultNightMode() instead of
                // MODE_NIGHT_FOLLOW_SYSTEM.
                val nightMode = if (DeviceUtils.isPieOrLater())
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else DeviceUtils.defaultNightMode()
                PreferenceStore(context).putInt("themePrefs", nightMode)
                DeviceUtils.setNightMode(nightMode)
            }
        }
        AnalyticsTracker.getInstance().setThemeProperty()
    }


    fun hideKeyboard(activity: Activity, editText: View?) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        editText?.let {
            // A detached view has no window token, in which case nothing is hidden;
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
            if (it.windowToken != null) {
                imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun hideKeyboardIfFocused(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses whatever view holds focus; with none the keyboard is left as is.
        view?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun updateAutoRefreshLabel(
        context: Context?,
        tvAutoUpdateRefresh: AppCompatTextView?
    ): Boolean {
        if (context == null) return false
        val preferenceStore = PreferenceStore(context)
        val isEnabled: Boolean =
            preferenceStore.getBooleanOrDefault("AUTO_REFRESH_ENABLED", true)
        val isNetworkAvailable = AppUtils.isNetworkAvailable(context)
        // Returns true only when the view exists, auto refresh is on (default true) and the
        // network is up; the label then shows 0 at full opacity.
        return if (tvAutoUpdateRefresh != null && isEnabled && isNetworkAvailable) {
            tvAutoUpdateRefresh.text = "0"
            tvAutoUpdateRefresh.alpha = 1f
            tvAutoUpdateRefresh.visibility = View.VISIBLE
            tvAutoUpdateRefresh.invalidate()
            true
        } else {
            // Otherwise the label stays visible but dimmed to half opacity, reading the auto
            // string when the setting is off and 0 when only the network is down. A null view
            // still yields false.
            tvAutoUpdateRefresh?.visibility = View.VISIBLE
            if (!isEnabled) {
                tvAutoUpdateRefresh?.setText(R.string.auto)
                tvAutoUpdateRefresh?.isEnabled = true
            } else {
                tvAutoUpdateRefresh?.text = "0"
            }
            tvAutoUpdateRefresh?.alpha = 0.5f
            false
        }
    }

    fun setMenuItemColor(menuItem: MenuItem, color: Int) {
        val spanString = SpannableString(menuItem.title)
        spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, 0)
        menuItem.title = spanString
    }

    fun tintMenuItems(menu: Menu?, toolbarTheme: Int, mContext: Context?) {
        val menuItemLogout = menu?.findItem(R.id.menu_item_logout)

        val menuItemQrCode = menu?.findItem(R.id.menu_item_show_qr)

        // Both items and a context must be present, otherwise nothing changes. Toolbar theme 4
        // swaps which item gets the light content color and which the action-bar foreground.
        if (menuItemLogout != null && menuItemQrCode != null && mContext != null) {
            if (toolbarTheme == 4) {
                setMenuItemColor(
                    menuItemQrCode,
                    ContextCompat.getColor(mContext, R.color.colorContentForegroundLight)
                )
                setMenuItemColor(
                    menuItemLogout,
                    ContextCompat.getColor(mContext, R.color.colorActionBarForeground)
                )
            } else {
                setMenuItemColor(
                    menuItemQrCode,
                    ContextCompat.getColor(mContext, R.color.colorActionBarForeground)
                )
                setMenuItemColor(
                    menuItemLogout,
                    ContextCompat.getColor(mContext, R.color.colorContentForegroundLight)
                )
            }
        }
    }

    fun setStatusBarColor(window: Window, id: Int) {
        // The window paints statusBarColor only when it draws system bar backgrounds and the
        // translucent status flag is cleared, so both flag changes come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(window.context, id)
    }

    fun showSnackbar(contentView: View?, resId: Int) {
        // A null view shows nothing.
        contentView?.let {
            val snackbar = Snackbar.make(it, resId, Snackbar.LENGTH_LONG)
            styleSnackbar(it.context, snackbar)
            snackbar.show()
        }
    }

    fun showSnackbarWithAction(
            activity: Activity?,
            btnName: String,
            message: String,
            onClickListener: View.OnClickListener?
    ) {
        activity?.let {
            // Indefinite duration keeps the bar up until it is dismissed; without a listener there
            // is no action button. The content view is asserted non-null.
            Snackbar.make(
                    it.findViewById<View>(android.R.id.content)!!,
                    message,
                    Snackbar.LENGTH_INDEFINITE
            ).apply {
                if (onClickListener != null)
                    setAction(btnName, onClickListener)
                styleSnackbar(it, this)
                show()
            }
        }
    }

    fun styleSnackbar(context: Context?, snackbar: Snackbar?) {
        context ?: return
        snackbar?.apply {
            setActionTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            // Assumes the snackbar layout contains snackbar_text, otherwise this throws; a null
            // context or snackbar is left unstyled. Messages may wrap to four lines.
            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)!!
            snackbarText.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.colorSnackbarMessage
                    )
            )
            snackbarText.maxLines = 4
        }
    }

}
