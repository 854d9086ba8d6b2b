package extensions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import com.callador.goldstar.core.exception.Failure
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a failure on a screen: a snackbar whose action runs [show]'s retry listener, or, for an
 * HTTP failure, the password dialog, after which the retry action runs.
 */
object ErrorDisplay {
    fun show(view: View, failure: Failure?, retryListener: View.OnClickListener?, retryAction: () -> Unit) {
        when (failure) {
            is Failure.NetworkErrorResult -> SnackbarManager.showWarningSnackbar(view.context, view, retryListener)
            is Failure.HttpErrorFailure -> SnackbarManager.showAccountUpdatedDialog(
                generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity },
                DialogHelper()
            ) { dialog, _ ->
                dialog.dismiss()
                retryAction()
            }
            else -> SnackbarManager.showErrorSnackbar(view.context, view, retryListener)
        }
    }

    fun showError(view: View, failure: Failure?, retryListener: View.OnClickListener?, retryAction: () -> Unit) =
        show(view, failure, retryListener, retryAction)

    fun showFailure(view: View, failure: Failure?, retryListener: View.OnClickListener?, retryAction: () -> Unit) =
        show(view, failure, retryListener, retryAction)

    fun showMessage(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
