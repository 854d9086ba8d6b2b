/*
 * Turns a failure into on-screen feedback. The first show picks a dialog or a snackbar by failure
 * type, and every other entry point here, the top-level function included, adapts its listener and
 * forwards to it. That show first tells SnackbarManager to dismiss what it is showing, then
 * returns the new snackbar, or null when a dialog was shown instead.
 */
package extensions

import android.view.View
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import com.callador.goldstar.core.exception.Failure
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a failure on [view]: an expired login opens the account update dialog, whose OK runs
 * [retryAction]; any other failure shows a snackbar whose action hands the view to [retryListener].
 */
object ErrorDisplay {
    fun show(view: View, failure: Failure?, retryListener: (View) -> Unit, retryAction: () -> Unit): Snackbar? {
        SnackbarManager.dismiss()
        // Wraps the lambda so the snackbar action passes its clicked view on to retryListener.
        val listener = View.OnClickListener { retryListener(it) }
        // A null failure matches no type and falls to the info snackbar.
        return when (failure) {
            is Failure.HttpErrorFailure -> {
                SnackbarManager.showAccountUpdatedDialog(view.context, DialogHelper()) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before retryAction runs.
                    retryAction()
                }
                null
            }
            is Failure.NetworkErrorResult -> SnackbarManager.showWarningSnackbar(view.context, view, listener)
            is Failure.ApiError2 -> SnackbarManager.showErrorSnackbar(view.context, view, listener)
            else -> SnackbarManager.showInfoSnackbar(view.context, view, listener)
        }
    }

    /**
     * A null retryListener still yields a snackbar; its action then does nothing.
     */
    fun show(view: View, failure: Failure?, retryListener: View.OnClickListener?, retryAction: () -> Unit): Snackbar? =
        show(view, failure, { v: View -> retryListener?.onClick(v) }, retryAction)

    fun showError(view: View, failure: Failure?, retryListener: (View) -> Unit, retryAction: () -> Unit) =
        show(view, failure, retryListener, retryAction)

    /** A null anchor shows nothing. */
    fun showError(anchor: View?, failure: Failure?, retry: View.OnClickListener?, onRetry: () -> Unit) {
        anchor ?: return
        show(anchor, failure, retry, onRetry)
    }

    fun showFailure(view: View, failure: Failure?, retryListener: View.OnClickListener?, retryAction: () -> Unit) =
        show(view, failure, retryListener, retryAction)

    fun showMessage(view: View, message: String) {
        // Shown directly, so the SnackbarManager dismiss that show performs is skipped here.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}

/** The same display, for callers that name it as a function. */
fun showFailureMessage(view: View, failure: Failure?, retryListener: (View) -> Unit, retryAction: () -> Unit) =
    ErrorDisplay.show(view, failure, retryListener, retryAction)
