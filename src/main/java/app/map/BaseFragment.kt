/*
 * Abstract fragment base that keeps userAccount and assetData in step with the injected
 * SessionManager. It reads the current account again on attach, on each hidden-state change and on
 * resume. Subclasses implement refreshAccount, which runs when the user confirms the
 * account-updated dialog. It also maps Failure states to retry snackbars or that dialog, and shows
 * plain text snackbars.
 */
package app.map

import analytics.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.account.SessionManager
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount
import com.google.android.material.snackbar.Snackbar
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore
import javax.inject.Inject

abstract class BaseFragment : DateUtil() {
    @Inject
    lateinit var userAccountManager: SessionManager

    @Inject
    lateinit var preferences: PreferenceStore

    protected var userAccount: UserAccount? = null
    protected var snackbar: Snackbar? = null
    /**
     * Mirrors the last onHiddenChanged value; false until the fragment is first hidden.
     */
    protected var hiddenState = false
        private set

    protected var assetData: AssetData = AssetData()
        private set

    abstract fun refreshAccount()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike onResume, this skips the isInitialized check, so injection must be done by the
        // time super.onAttach returns.
        userAccount = userAccountManager.currentAccount()
        // Only make, model, year and color are copied, not id; with no account all four are null.
        assetData.setAssetData(
            userAccount?.asset?.make, userAccount?.asset?.model, userAccount?.asset?.year, userAccount?.asset?.color
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenState = hidden
        userAccount = userAccountManager.currentAccount()
        assetData.setAssetData(
            userAccount?.asset?.make, userAccount?.asset?.model, userAccount?.asset?.year, userAccount?.asset?.color
        )
    }

    override fun onResume() {
        super.onResume()

        // Skips the refresh when injection has not happened yet.
        if (!isUserAccountManagerNull()) {
            userAccount = userAccountManager.currentAccount()
            assetData.setAssetData(
                userAccount?.asset?.make, userAccount?.asset?.model, userAccount?.asset?.year, userAccount?.asset?.color
            )
        }
    }

    /**
     * Returns early with no activity or a finishing one. It logs ACCOUNT_UPDATED before checking
     * whether a dialog is already showing. Confirming dismisses and calls refreshAccount, while
     * the other button only dismisses.
     */
    fun showAccountUpdateDialog(spDialog: DialogHelper) {
        if (activity == null || activity?.isFinishing == true) return
        AnalyticsTracker.getInstance().logError("ACCOUNT_UPDATED")
        if (context != null) {
            if (!spDialog.isDialogShowing()) {
                spDialog.showAuthDialog(
                    requireActivity(),
                    userAccountManager,
                    { dialog, _ -> dismissDialogAndReload(dialog) },
                    { dialog, _ -> dismissDialog(dialog) },
                    userAccount
                )
            }
        }
    }

    private fun dismissDialogAndReload(dialog: DialogInterface) {
        dialog.dismiss()
        refreshAccount()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    fun isUserAccountManagerNull(): Boolean = !this::userAccountManager.isInitialized

    /**
     * Dismisses whatever SnackbarManager shows, then picks a snackbar by failure type and passes
     * retryClickListener to each. The chosen snackbar is stored in snackbar and returned without
     * show() being called here.
     */
    protected fun showSnackbarWithRetry(layout: View, state: Failure?, retryClickListener: View.OnClickListener): Snackbar? {
        val snackbarManager = SnackbarManager
        snackbarManager.dismiss()
        snackbar = when (state) {
            is Failure.NetworkErrorResult -> {
                snackbarManager.showWarningSnackbar(context, layout, retryClickListener)
            }

            is Failure.ApiError2 -> {
                snackbarManager.showErrorSnackbar(context, layout, retryClickListener)
            }

            is Failure.HttpErrorFailure -> {
                snackbarManager.showAccountUpdatedDialog(requireActivity(), DialogHelper()) { dialog, _ ->
                    dialog.dismiss()
                    // Passes the fragment's root view, which is null once the view is destroyed.
                    retryClickListener.onClick(view)
                }
                // Returning here skips the assignment, so snackbar keeps its previous value.
                return null
            }

            else -> {
                snackbarManager.showInfoSnackbar(context, layout, retryClickListener)
            }
        }

        return snackbar
    }

    /**
     * Shows nothing when view or message is null. requireContext throws if the fragment is
     * detached when this runs.
     */
    protected fun showTextSnackbar(view: View?, message: String?) {
        if (view == null || message == null) {
            return
        }

        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).also {
            val textView = it.view
                .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)

            textView?.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    requireContext(), R.color.colorWhite
                )
            )
        }.show()
    }
}
