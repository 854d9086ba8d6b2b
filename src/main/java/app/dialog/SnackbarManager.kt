/*
 * Shows indefinite-length snackbars on a given view, and an auth dialog when an account update is
 * reported. Each show function builds a snackbar, adds an OK action only when a listener is given,
 * styles it through AppUtils and shows it. It then stores the snackbar in the shared
 * currentSnackbar field, so dismiss() acts only on whichever show call ran last.
 */
package app.dialog

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.util.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.R

object SnackbarManager {

    /**
     * Overwritten by each show function; replacing it does not dismiss a snackbar that is already
     * on screen.
     */
    private var currentSnackbar: Snackbar? = null

    fun dismiss() {
        // Does nothing if no snackbar has been shown yet.
        currentSnackbar?.dismiss()
    }

    fun showAccountUpdatedDialog(context: Context?, dialog: DialogHelper, clickListener: DialogInterface.OnClickListener) {
        // Logged on every call, even when the activity check below stops the dialog.
        AnalyticsTracker.getInstance().logError("ACCOUNT_UPDATED")
        // The dialog needs a live Activity, so a plain Context or a destroyed or finishing
        // activity is skipped.
        if (context != null && context.applicationContext != null
                && context is Activity && !context.isDestroyed && !context.isFinishing) {
            // Throws ClassCastException if the application object is not a BaseApplication.
            val application = context.applicationContext as BaseApplication
            dialog.showAuthDialog(context,
                    application.apiClient,
                    clickListener, null, null)
        }
    }

    fun showSnackbar(context: Context?, baseLayout: View, listener: View.OnClickListener?): Snackbar? {


        // LENGTH_INDEFINITE keeps the bar visible until dismiss() is called or its action is used.
        currentSnackbar = Snackbar.make(baseLayout, R.string.noConnectivity,
                Snackbar.LENGTH_INDEFINITE)

        if (listener != null) {
            currentSnackbar!!.setAction(R.string.ok, listener)
        }

        AppUtils.styleSnackbar(context, currentSnackbar!!)

        currentSnackbar!!.show()

        return currentSnackbar
    }

    fun showErrorSnackbar(context: Context?, baseLayout: View, listener: View.OnClickListener?): Snackbar? {

        // Same flow as showSnackbar with a different message resource; the warning and info
        // variants below use this same resource id.
        currentSnackbar = Snackbar.make(baseLayout, 2131952435,
                Snackbar.LENGTH_INDEFINITE)

        if (listener != null) {
            currentSnackbar!!.setAction(R.string.ok, listener)
        }

        AppUtils.styleSnackbar(context, currentSnackbar!!)

        currentSnackbar!!.show()

        return currentSnackbar
    }

    fun showWarningSnackbar(context: Context?, baseLayout: View, listener: View.OnClickListener?): Snackbar? {


        currentSnackbar = Snackbar.make(baseLayout, 2131952435,
                Snackbar.LENGTH_INDEFINITE)

        if (listener != null) {
            currentSnackbar!!.setAction(R.string.ok, listener)
        }

        AppUtils.styleSnackbar(context, currentSnackbar!!)

        currentSnackbar!!.show()

        return currentSnackbar
    }

    fun showInfoSnackbar(context: Context?, baseLayout: View, listener: View.OnClickListener?): Snackbar? {


        currentSnackbar = Snackbar.make(baseLayout, 2131952435,
                Snackbar.LENGTH_INDEFINITE)

        if (listener != null) {
            currentSnackbar!!.setAction(R.string.ok, listener)
        }

        AppUtils.styleSnackbar(context, currentSnackbar!!)

        currentSnackbar!!.show()

        return currentSnackbar
    }
}
