/*
 * Abstract base activity that gates re-entry behind biometric authentication and holds the
 * signed-in account's asset details for subclasses. onCreate must run first: it reads the account
 * from the injected SessionManager, fills assetData, and builds biometricPrompt and promptInfo,
 * which startBiometricAuth needs. On resume, a pending refresh with an expired session starts the
 * prompt. Errors go through onBiometricError to retry or logout dialogs, and success calls
 * logout(), which in this class clears the pending-refresh flag and the expired-session
 * preference. It also offers toolbar, snackbar and window-inset helpers.
 */
package app.map

import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.account.SessionManager
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import com.callador.goldstar.core.exception.Failure
import app.util.AppUtils2
import app.util.DeviceUtils
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * BaseActivity
 * This activity checks for authentication and maintains user data.
 */
abstract class BaseActivity : AppActivity() {
    /**
     * Main-thread executor, so prompt callbacks run on the UI thread.
     */
    private lateinit var executor: Executor
    /**
     * Assigned in onCreate; calling startBiometricAuth before then throws because these lateinit
     * fields are still unset.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    protected var userAccount: UserAccount? = null

    /**
     * Never reassigned; onCreate copies the account's asset fields into this same instance.
     */
    protected val assetData: AssetData? = AssetData()

    private val dialogBuilder = DialogHelper()

    /**
     * Last dialog shown by onBiometricError; dismissed before a new dialog or prompt replaces it.
     */
    var alertDialog: AlertDialog? = null
        private set

    /**
     * Set by onDestroy or isDestroyed(Boolean) and read through wasDestroyed.
     */
    private var destroyed = false
    /**
     * Starts true and is cleared in onStop, not onPause, so it stays true while the activity is
     * paused but still visible.
     */
    private var resumed = true
    private val insetsApplied = true
    @Inject
    lateinit var userAccountManager: SessionManager

    @Inject
    lateinit var preferences: PreferenceStore

    /**
     * Installs the toolbar as the action bar with an up button and the given title.
     */
    protected fun setupToolbar(toolbar: Toolbar?, title: String, icon: Int) {
        setSupportActionBar(toolbar)

        val ab = supportActionBar
        ab?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            setHomeButtonEnabled(true)
            setTitle(title)
        }

        // Set after the action bar setup so the given icon replaces the default up arrow.
        toolbar?.setNavigationIcon(icon)
    }

    /**
     * Lockout codes (ERROR_LOCKOUT, ERROR_LOCKOUT_PERMANENT) offer only logout. Every other code,
     * such as a cancel from the negative button, offers retry or logout. Nothing is shown once the
     * activity is finishing or destroyed.
     */
    open fun onBiometricError(errorCode: Int) {
        // Dismissing first keeps at most one alert on screen.
        alertDialog?.dismiss()

        if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
            if (isFinishing || isDestroyed) {
                return
            }

            AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_LOCKOUT_SHOW_ALERT")
            alertDialog = dialogBuilder.showButtonDialog(
                this,
                R.string.error_alert_title,
                R.string.biometric_lockout_error,
                R.string.logout
            ) { _, _ ->
                AnalyticsTracker.getInstance().logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_LOGOUT_OPTION")
                AppUtils2.logoutAndRestart(this, 1)
            }
        } else {
            if (isFinishing || isDestroyed) {
                return
            }
            AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_FAILED_SHOW_ALERT")
            alertDialog = dialogBuilder.showConfirmDialog(
                this,
                R.string.error_alert_title,
                R.string.biometric_unknown_error,
                R.string.retry,
                R.string.logout,
                { _, _ ->
                    AnalyticsTracker.getInstance().logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_RETRY_OPTION")
                    // Goes back through startBiometricAuth, so login and availability are checked
                    // again before prompting.
                    retryBiometric()
                },
                { _, _ ->
                    AnalyticsTracker.getInstance().logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_LOGOUT_OPTION")
                    logoutOnBiometricFailure()
                }
            )
        }
    }

    private fun retryBiometric() {
        startBiometricAuth()
    }

    private fun logoutOnBiometricFailure() {
        AppUtils2.logoutAndRestart(this, 1)
    }

    /**
     * Turns the top and bottom insets of the system bars and display cutout into margins, leaving
     * left and right untouched. For example, a 24px status bar and a 48px navigation bar give
     * topMargin 24 and bottomMargin 48. Returning CONSUMED keeps child views from receiving these
     * insets. The view's layout params must be MarginLayoutParams or the cast throws.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.bottomMargin = insets.bottom
        mlp.topMargin = insets.top
        v.layoutParams = mlp
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Network errors show a warning and ApiError2 shows an error snackbar. Any other state, null
     * included, shows an info snackbar. None of them gets a retry listener.
     */
    protected fun showStateSnackbar(layout: View, state: Failure?) {
        var snackbar: Snackbar? = null
        if (state is Failure.NetworkErrorResult) {
            snackbar = SnackbarManager.showWarningSnackbar(this, layout, null)
        } else if (state is Failure.ApiError2) {
            snackbar = SnackbarManager.showErrorSnackbar(this, layout, null)
        } else if (state is Failure.HttpErrorFailure) {
            // This branch shows a dialog and leaves snackbar null, so the show() below does
            // nothing.
            SnackbarManager.showAccountUpdatedDialog(this, DialogHelper()) { dialog, _ ->
                dialog.dismiss()
            }
        } else {
            snackbar = SnackbarManager.showInfoSnackbar(this, layout, null)
        }

        snackbar?.show()

    }

    /**
     * Shows a short snackbar with its message text recoloured white; a null view shows nothing.
     */
    protected fun showTextSnackbar(view: View?, message: String) {
        if (view == null) {
            return
        }

        val snack = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        snack.also {
            val view = snack.view
            val tv = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            tv?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        }.show()
    }

    /**
     * Clears both conditions onResume checks, so no prompt starts on later resumes until they are
     * set again elsewhere.
     */
    open fun logout() {
        val baseApplication = application as BaseApplication
        baseApplication.pendingRefresh = false
        preferences.setSessionExpired(false)
    }

    /**
     * Does nothing below API 35 (VANILLA_ICE_CREAM). With showNavBar, light mode gives both bars
     * the light appearance (dark icons), and dark mode gives the reverse. The listener then turns
     * every later inset dispatch into margins.
     */
    fun applyInsertsIfRequired(view: View, showNavBar: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (showNavBar) {
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)!!
                val showDarkBackground = !with(DeviceUtils) { isDarkMode() }
                insetsController.isAppearanceLightStatusBars = showDarkBackground
                insetsController.isAppearanceLightNavigationBars = showDarkBackground
            }

            ViewCompat.setOnApplyWindowInsetsListener(view, ::applyWindowInsets)
        }
    }

    /**
     * Prompts only when the "is_logged_in" preference is true and biometric auth is both enabled
     * and available. In every other case it calls logout(), which clears the flags so onResume
     * does not prompt again.
     */
    fun startBiometricAuth() {
        val isLoggedIn = preferences.getBooleanOrDefault("is_logged_in", false)
        if (isLoggedIn && preferences.isBiometricAuthEnabled()) {

            if (AppUtils2.isBiometricAvailable(this)) {
                // Removes any open alert so it does not sit over the prompt.
                alertDialog?.dismiss()
                biometricPrompt.authenticate(promptInfo)
            } else {
                logout()
            }
        } else {

            logout()
        }
    }

    /**
     * ACCOUNT_UPDATED is logged even when spDialog already shows a dialog. In that case no second
     * dialog is stacked. Both buttons only dismiss.
     */
    fun showAccountUpdateDialog(spDialog: DialogHelper) {
        if (isFinishing) {
            return
        }
        AnalyticsTracker.getInstance().logError("ACCOUNT_UPDATED")
        if (!spDialog.isDialogShowing()) {
            spDialog.showAuthDialog(
                this,
                userAccountManager,
                { dialog, _ -> dismissDialogPositive(dialog) },
                { dialog, _ -> dismissDialogNegative(dialog) },
                userAccount
            )
        }
    }

    private fun dismissDialogPositive(di: DialogInterface) {
        di.dismiss()
    }

    private fun dismissDialogNegative(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Lets callers confirm injection happened, since touching an unset userAccountManager throws.
     */
    fun isUserAccountManagerReady(): Boolean {
        return this::userAccountManager.isInitialized
    }

    open fun isAppLocked(): Boolean {
        return (applicationContext as BaseApplication).isRecreated
    }

    /**
     * Sets the flag read by wasDestroyed, independently of the lifecycle.
     */
    fun isDestroyed(destroyed: Boolean) {
        this.destroyed = destroyed
    }

    val wasDestroyed: Boolean get() = destroyed

    /**
     * Exposed to Java as isScreenResumed().
     */
    @get:JvmName("isScreenResumed")
    val isResumed: Boolean
        get() = resumed

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Read once per creation, so userAccount and assetData do not follow later account changes
        // until the activity is recreated.
        userAccount = userAccountManager.currentAccount()

        // With no account every field becomes null; assetData itself stays non-null.
        assetData?.color = userAccount?.asset?.color
        assetData?.make = userAccount?.asset?.make
        assetData?.year = userAccount?.asset?.year
        assetData?.model = userAccount?.asset?.model
        assetData?.id = userAccount?.asset?.id

        executor = ContextCompat.getMainExecutor(this)

        val biometricPromptCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)

                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_LOCKOUT")
                } else {
                    AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_FAILED")
                }

                onBiometricError(errorCode)
            }

            // A rejected attempt leaves the prompt open for another try; only errors reach
            // onBiometricError.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(biometricResult: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(biometricResult)
                // Success runs logout(), which here clears the pending-refresh and session-expired
                // flags.
                logout()
            }
        }

        biometricPrompt = BiometricPrompt(this, executor, biometricPromptCallback)
        // With confirmation off, passive biometrics succeed without an extra tap. The builder
        // needs negative button text when device credentials are not allowed.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.authentication_required))
            .setSubtitle(getString(R.string.use_biometric_credential_to_access_this_app))
            .setConfirmationRequired(false)
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
    }

    override fun onDestroy() {
        // Set before super so the flag already reads true during the superclass teardown.
        destroyed = true
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, and the item still goes to super, whose result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        val baseApplication = application as BaseApplication

        // Both conditions must hold. For example, pendingRefresh true with an unexpired session
        // clears pendingRefresh, so a later resume does not prompt because of it.
        if (baseApplication.pendingRefresh && preferences.isSessionExpired()) {
            startBiometricAuth()
        } else {
            baseApplication.pendingRefresh = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared here rather than in onPause.
        resumed = false
    }
}
