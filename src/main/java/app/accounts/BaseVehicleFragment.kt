/*
 * Shares one account view model across the host activity's fragments and turns failures and
 * account reloads into calls on the subclass.
 */
package app.accounts

import android.view.View
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.map.BaseFragment
import com.callador.goldstar.core.exception.Failure

/**
 * Base of the vehicle card: the accounts it reads, failure display with a retry, and the refresh
 * the card does when its account is reloaded.
 */
abstract class BaseVehicleFragment : BaseFragment() {
    /**
     * activityViewModels scopes it to the activity, so every vehicle fragment there reads the same
     * instance.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    fun accountViewModel() = accountViewModel

    abstract fun refreshData()

    override fun refreshAccount() = refreshData()

    fun handleHttpError(dialog: DialogHelper) = showAccountUpdateDialog(dialog)

    fun showFailure(view: View, failure: Failure?, retry: () -> Unit) {
        showSnackbarWithRetry(view, failure) { retry() }
    }
}
