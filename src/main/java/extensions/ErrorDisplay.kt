package extensions

import android.view.View
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import com.callador.goldstar.core.exception.Failure

/** Shows a failure to the user with a way to retry, the way BaseFragment.showSnackbarWithRetry does. */
object ErrorDisplay {
    /**
     * A snackbar on [anchor] whose action runs [retry]; a refused login asks for the password again
     * and then runs [onRetry]. A null anchor shows nothing.
     */
    fun showError(anchor: View?, failure: Failure?, retry: View.OnClickListener, onRetry: () -> Unit) {
        anchor ?: return
        SnackbarManager.dismiss()
        when (failure) {
            is Failure.NetworkErrorResult -> SnackbarManager.showWarningSnackbar(anchor.context, anchor, retry)
            is Failure.ApiError2 -> SnackbarManager.showErrorSnackbar(anchor.context, anchor, retry)
            is Failure.HttpErrorFailure -> SnackbarManager.showAccountUpdatedDialog(anchor.context, DialogHelper()) { dialog, _ ->
                dialog.dismiss()
                onRetry()
            }
            else -> SnackbarManager.showInfoSnackbar(anchor.context, anchor, retry)
        }
    }
}
