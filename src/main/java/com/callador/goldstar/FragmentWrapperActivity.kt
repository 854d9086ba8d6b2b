/*
 * Hosts one of a fixed set of screens, chosen by a name string in the EXTRA_FRAGMENT_WRAPPER
 * intent extra. onCreate, and onResume after onNewIntent, read that name, build extra arguments
 * for the geofence map screen and pass both to showFragment. showFragment creates the fragment and
 * adds it to the container on the back stack. The extra is removed once handled, so the same
 * request is not replayed. Back presses go to handleBack, which pops stacked screens and finishes
 * the activity when only the first one remains.
 */
package com.callador.goldstar

import alert.ui.AlertHistoryFragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.binding.FrameScreenBinding as FragmentWrapperBinding
import com.callador.goldstar.geofence.view.GeofenceFragment as GeoFenceFragment
import app.geofence.map.CreateGeofenceFragment
import app.ui.SubscriptionFragment
import app.util.AccountStyles
import app.util.AccountType
import app.util.UiUtils

class FragmentWrapperActivity : HiltFragmentWrapperActivity() {

    /**
     * Enabled from the start, so every back press goes to handleBack rather than to the default
     * behaviour.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    private lateinit var binding: FragmentWrapperBinding
    private var hasNewIntent = false
    /**
     * Set before showFragment runs, because createFragment passes it to the map fragment factory.
     */
    private var accountType = AccountType.NOT_SET

    private val logTag = javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.setStatusBarColor(window, R.color.darkNavyStatusBar)

        binding = DataBindingUtil.setContentView<FragmentWrapperBinding>(this, R.layout.activity_fragment_wrapper)
        val contentView = binding.root
        applyInsertsIfRequired(contentView)

        onBackPressedDispatcher.addCallback(this@FragmentWrapperActivity, backCallback)

        if (intent.extras?.containsKey(EXTRA_FRAGMENT_WRAPPER) == true) {
            val name = intent.extras?.getString(EXTRA_FRAGMENT_WRAPPER)
            var extras: Bundle? = null
            if (name == HOME_MAP) {
                extras = Bundle()

                // Bundle.getBoolean and getInt return false and 0 for a missing key, so the
                // defaults after ?: apply only when the intent or its extras are null.
                val isEditMode = intent?.extras?.getBoolean(BUNDLE_EDIT_GEOFENCE) ?: false
                extras.putBoolean(BUNDLE_EDIT_GEOFENCE, isEditMode)

                val accountTypeInt = intent?.extras?.getInt(BUNDLE_ACCOUNT_TYPE) ?: -1
                accountType = AccountStyles.accountTypeOf(accountTypeInt)
                extras.putInt(BUNDLE_ACCOUNT_TYPE, accountTypeInt)
            }

            showFragment(name, extras)
            // getExtras() returns a copy, so the extra is removed from the intent itself
            intent.removeExtra(EXTRA_FRAGMENT_WRAPPER)
        } else {
            Log.w(logTag, "No Fragment Name Extra supplied.")
            finish()
        }
    }

    fun showFragment(name: String?, extras: Bundle?) {
        // A null name, or one that createFragment does not match, ends the activity instead of
        // leaving an empty container.
        val fragment = if (name != null) createFragment(name) else null

        if (fragment == null) {
            Log.w(logTag, "Not Implemented for the Fragment Name extra.")
            finish()
            return
        }

        if (name == HOME_MAP) {
            fragment.arguments = extras
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.container, fragment)
        // Each screen goes on the back stack, so the first screen shown makes backStackEntryCount
        // 1, which handleBack treats as the last screen.
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun createFragment(name: String): Fragment? = when (name) {
        SUBSCRIPTION -> SubscriptionFragment()
        HOME_MAP -> CreateGeofenceFragment.factory.create(accountType)
        GEO_FENCE -> GeoFenceFragment()
        ALERTS -> AlertHistoryFragment()
        else -> null
    }?.also {
        it.setEnabled(true)
    }

    /**
     * The new intent is only stored here; onResume, which follows, does the fragment work once the
     * activity is active again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        hasNewIntent = true
    }

    override fun onResume() {
        super.onResume()
        if (hasNewIntent) {
            if (intent.extras?.containsKey(EXTRA_FRAGMENT_WRAPPER) == true) {
                intent.extras?.getString(EXTRA_FRAGMENT_WRAPPER)?.also {
                    // HOME_MAP receives the new intent's extras and account type, as in onCreate.
                    var extras: Bundle? = null
                    if (it == HOME_MAP) {
                        extras = Bundle()
                        extras.putBoolean(BUNDLE_EDIT_GEOFENCE, intent.extras?.getBoolean(BUNDLE_EDIT_GEOFENCE) ?: false)
                        val accountTypeInt = intent.extras?.getInt(BUNDLE_ACCOUNT_TYPE) ?: -1
                        accountType = AccountStyles.accountTypeOf(accountTypeInt)
                        extras.putInt(BUNDLE_ACCOUNT_TYPE, accountTypeInt)
                    }
                    showFragment(it, extras)

                    intent.removeExtra(EXTRA_FRAGMENT_WRAPPER)
                }
            }
            hasNewIntent = false
        }
    }

    fun handleBack() {
        // With two or more entries, such as a map added over an alert list, the top entry is
        // popped synchronously. The fragment list read next therefore already reflects the removal
        // when geofence screens are reloaded.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
            // reload the geofences of any geofence fragment
            val fragmentList = supportFragmentManager.fragments

            for (i in fragmentList.indices) {
                if (fragmentList[i] is GeoFenceFragment) {
                    (fragmentList[i] as GeoFenceFragment).reloadGeofences()
                }
            }
        } else {
            finish()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_WRAPPER = "fragment_wrapper_extra"
        const val ALERTS = "ALERTS"
        private const val SUBSCRIPTION = "SUBSCRIPTION"
        private const val HOME_MAP = "HOME_MAP"
        private const val GEO_FENCE = "GEO_FENCE"
        const val BUNDLE_EDIT_GEOFENCE = "EDIT_GEOFENCE"
        const val BUNDLE_ACCOUNT_TYPE = "ACCOUNT_TYPE"
    }
}
