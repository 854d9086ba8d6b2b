/*
 * Builds and shows themed, non-cancelable alert dialogs for an Android screen, keeping at most one
 * main dialog in the dialog field and one text-only dialog in infoDialog. Most show methods return
 * early when the context is null or its activity is finishing, dismiss the main dialog if it is
 * showing, create the new one, show it, then call tintButtons, which needs buttons that exist only
 * after show. showAuthDialog adds a password field and replaces the button handlers after showing,
 * so a tap can check the input without closing the dialog. isDialogShowing and the dismiss methods
 * read and clear the same two fields.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.account.SessionManager
import app.util.AppUtils2
import com.android.consumerapp.R
import com.android.consumerapp.model.user.UserAccount

class DialogHelper {

    /**
     * The main dialog. Each show method except showTextDialog overwrites it. tintButtons, the auth
     * button handlers and dismissDialog all act on whatever it holds at that moment.
     */
    private var dialog: AlertDialog? = null

    /**
     * Written only by showTextDialog, so a text dialog can stay open alongside the main dialog.
     */
    private var infoDialog: AlertDialog? = null

    /**
     * Created anew on each showAuthDialog call, so every call uses its own context and theme.
     */
    private var inputBuilder: AlertDialog.Builder? = null

    fun showDialogCore(
        context: Context?,
        title: Int,
        msg: Int,
        okText: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        // A null context or a finishing activity makes the call a silent no-op, so no window is
        // added to a closing activity.
        if (context == null || isActivityFinishing(context)) return

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(okText, listener)

        // Zero is never a valid resource id, so callers pass 0 to get a dialog with no title.
        if (title != 0) builder.setTitle(title)

        // The old dialog is closed before the field is replaced; otherwise it would stay on screen
        // with no reference left to dismiss it.
        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = builder.create()
        dialog?.show()
        // tintButtons runs only after show(), because AlertDialog creates its buttons when the
        // dialog is shown.
        tintButtons(context)
    }


    fun showConfirmDialog(
        context: Context?,
        title: Int,
        msg: Int,
        yesText: Int,
        cancelText: Int,
        yesListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ): AlertDialog? {

        // Returns null when nothing is shown. Otherwise it returns the same instance held in
        // dialog, so the caller can dismiss it directly.
        if (context == null || isActivityFinishing(context)) return null

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(yesText, yesListener)
            .setNegativeButton(cancelText, cancelListener)

        if (title != 0) builder.setTitle(title)

        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = builder.create()
        dialog?.show()
        tintButtons(context)
        return dialog
    }


    fun showTextButtonsDialog(
        context: Context?,
        title: Int,
        msg: String?,
        positiveText: Int,
        negativeText: Int,
        listener: DialogInterface.OnClickListener?
    ) {

        if (context == null || isActivityFinishing(context)) return

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(positiveText, listener)
            .setNegativeButton(negativeText, listener)

        if (title != 0) builder.setTitle(title)

        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = builder.create()
        dialog?.show()
        tintButtons(context)
    }


    fun showActionDialog(
        context: Context?,
        message: String?,
        positiveText: Int,
        listener: DialogInterface.OnClickListener?
    ) {

        if (context == null || isActivityFinishing(context)) return

        // Builds a one-button dialog from a plain String message instead of a resource id.
        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText, listener)

        dialog = builder.create()
        dialog?.show()
        tintButtons(context)

    }

    fun showOkDialog(
        context: Context?,
        message: String?
    ) {

        if (context == null || isActivityFinishing(context)) return

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context.resources.getString(R.string.lbl_ok)) { dialog, _ -> dialog.dismiss() }

        dialog = builder.create()
        dialog?.show()

        tintButtons(context)
    }


    fun showDismissDialog(
        context: Context?,
        title: Int,
        msg: Int,
        okText: Int
    ) {

        // Delegates to showDialogCore, which also does the finishing check, with a listener that
        // only dismisses.
        if (context == null) return
        else showDialogCore(context, title, msg, okText) { dialog, _ ->
            dialog.dismiss()
        }
    }

    fun showNeutralDialog(
        context: Context?,
        msg: Int,
        okText: Int
    ) {
        // Passes title 0, so showDialogCore leaves the title out.
        if (context == null) return
        else showDialogCore(context, 0, msg, okText) { dialog, _ ->
            dialog.dismiss()
        }
    }

    fun showErrorDialog(context: Context?) {

        if (context == null || isActivityFinishing(context)) return

        // Title and message are fixed network-error strings, and the single OK button only
        // dismisses.
        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setTitle(context.resources.getString(R.string.alert_network_error_title))
            .setMessage(context.resources.getString(R.string.alert_network_error_msg))
            .setCancelable(false)
            .setPositiveButton(context.resources.getString(R.string.lbl_ok)) { dialog, _ -> dialog.dismiss() }

        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = builder.create()
        dialog?.show()

        tintButtons(context)
    }

    fun showButtonDialog(
        context: Context?,
        title: Int,
        msg: Int,
        buttonText: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog {
        // Requires a non-null context: the !! throws NullPointerException on null, and unlike the
        // methods above there is no finishing check.
        val builder = AlertDialog.Builder(context!!, R.style.AppTheme_AlertDialog)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(buttonText, listener)

        if (title != 0) builder.setTitle(title)

        if (dialog?.isShowing == true) dialog!!.dismiss()

        dialog = builder.create()
        dialog!!.show()
        tintButtons(context)
        return dialog!!
    }

    fun showSpannedDialog(
        context: Context?,
        title: Int,
        msg: Spanned?,
        buttonText: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog {
        // Built without the app dialog style, so it uses the context's default alert theme. The
        // Spanned message keeps its text styling.
        val builder = AlertDialog.Builder(context!!)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(buttonText, listener)

        if (title != 0) builder.setTitle(title)

        if (dialog?.isShowing == true) dialog!!.dismiss()

        dialog = builder.create()
        dialog!!.show()
        tintButtons(context)
        return dialog!!
    }

    fun showDualButtonDialog(
        context: Context?,
        title: Int,
        msg: Int,
        okText: Int,
        cancelText: Int,
        listener: DialogInterface.OnClickListener?
    ) {

        if (context == null || isActivityFinishing(context)) return

        // Same as showTextButtonsDialog but takes a message resource id; one listener serves both
        // buttons.
        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(okText, listener)
            .setNegativeButton(cancelText, listener)

        if (title != 0) builder.setTitle(title)

        if (dialog?.isShowing == true) dialog!!.dismiss()

        dialog = builder.create()
        dialog!!.show()
        tintButtons(context)
    }

    fun showAuthDialog(
        context: Context?,
        userAccountManager: SessionManager,
        signInListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener?,
        account: UserAccount?
    ){


        inputBuilder = AlertDialog.Builder(
            context!!,
            R.style.AppTheme_AlertDialog
        )

        // An explicitly passed account wins; otherwise the session manager's current account is
        // used.
        val userAccount  = account?:userAccountManager.currentAccount

        val input = EditText(context)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_regular_show_pwd)
        input.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            DrawableCompat.wrap(drawable!!),
            null
        )

        var hasAccount = false

        // The password form appears only when the whole chain down to a non-null username exists.
        // Any missing link gives the restart message with an OK button instead.
        if (userAccount!=null && userAccount.identity!=null && userAccount.identity!!.user!=null && userAccount.identity!!.user.username!=null) {
            input.hint = context.resources.getString(R.string.lbl_your_password)
            val frameLayout = FrameLayout(context)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Horizontal margins around the EditText
            params.leftMargin = 50
            params.rightMargin = 50
            input.layoutParams = params
            if (input.parent != null) (input.parent as ViewGroup).removeView(input)
            frameLayout.addView(input)

            hasAccount = true
            // The password variation masks the typed characters until PasswordToggleListener
            // switches the transformation.
            input.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // PasswordToggleListener reacts only to views with this id, so the toggle depends on
            // it.
            input.id = R.id.hidePwd
            input.setTextColor(ContextCompat.getColor(context, R.color.txt_h1_home))
            input.setOnTouchListener(PasswordToggleListener(input, context))

            inputBuilder!!.setView(frameLayout)

            val str = context.getString(R.string.user_account_password_for)
            val title = String.format(str, userAccount.identity!!.user.username)
            // The positive button gets a null listener here; its real handler is attached after
            // show(), so AlertDialog's default auto-dismiss never runs.
            inputBuilder!!.setMessage(title).setCancelable(false).setPositiveButton(R.string.lbl_login, null)

        } else {
            inputBuilder!!.setMessage(R.string.restart_msg).setCancelable(false).setPositiveButton(R.string.lbl_ok, null)
        }

        inputBuilder!!.setNegativeButton(R.string.alert_dialog_cancel, null)
            .setTitle(R.string.lbl_sign_in)

        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = inputBuilder!!.create()

        // The dialog is shown only for a live Activity context. Any other case returns before the
        // buttons are wired, leaving a created but unshown dialog in the field.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) dialog!!.show()
        else return

        tintButtons(context)

        // Replacing the button views' click listeners after show keeps the dialog open on tap.
        // This lets an empty password show an error in place.
        if (hasAccount) {
            dialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener { v ->
                    submitCredentials(input, context, userAccount!!, userAccountManager, signInListener, v)
                }

            if (cancelListener != null) {
                dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setOnClickListener { v ->
                        notifyCancel(cancelListener, v)
                    }
                // With a cancelListener, the negative button only notifies it and returns early.
                // The default dismiss handler below is never attached, so closing the dialog is
                // left to that listener.
                return
            }
        } else {
            dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { v ->
                goToSignIn(context, v)
            }
        }

        dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { v ->
            dismissDialogView(v)
        }

    }

    private fun submitCredentials(
        input: EditText,
        context: Context,
        userAccount: UserAccount,
        manager: SessionManager,
        signInListener: DialogInterface.OnClickListener,
        v: View
    ) {
        // trim with `it <= ' '` strips spaces and control characters at both ends, so a password
        // made only of spaces counts as empty.
        val password = input.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(password)) {
            input.error = context.getString(R.string.common_validation_required_password)
        } else {
            input.error = null
            // Builds the HTTP Basic credential "username:password". For example, user ann with
            // password pw gives "ann:pw", which encodes to "Basic YW5uOnB3". NO_WRAP keeps the
            // value on one line without a trailing newline.
            val tmp = String.format(
                "%s:%s",
                userAccount.identity!!.user.username,
                password
            )
            // The token is cleared so the account carries only the new Basic header.
            userAccount.token = null
            userAccount.authorizationHeader = "Basic " + Base64.encodeToString(
                tmp.toByteArray(),
                Base64.NO_WRAP
            )

            try {
                manager.updateAccount(userAccount)
            } catch (e: Exception) {
            }

            // The listener receives the current main dialog, which this method does not dismiss.
            signInListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
    }

    private fun notifyCancel(cancelListener: DialogInterface.OnClickListener, v: View) {
        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }


    private fun goToSignIn(context: Context, v: View) {
        // The dialog is dismissed after logout and restart have been requested.
        AppUtils2.instance.logoutAndRestart(context, 1)
        dialog!!.dismiss()
    }

    private fun dismissDialogView(v: View) {
        dialog!!.dismiss()
    }


    /**
     * Gives the positive, negative and neutral buttons the same primary color. It does nothing
     * when there is no context or no dialog.
     */
    private fun tintButtons(context: Context?) {

        if (context == null || dialog == null) return

        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_primary_color
                )
            )
        dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_primary_color
                )
            )
        dialog!!.getButton(DialogInterface.BUTTON_NEUTRAL)
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_primary_color
                )
            )
    }

    private class PasswordToggleListener(private val text: EditText, private val context: Context) :
        View.OnTouchListener {
        /**
         * Starts false, matching the masked input type set in showAuthDialog.
         */
        private var passwordVisible = false

        private fun togglePasswordVisibility(
            text: EditText,
            context: Context,
            setVisibility: Boolean
        ) {
            // The icon and transformation are picked from the state before the flip. For example,
            // when hidden (false), the text becomes readable and gets the gray icon; then the flag
            // turns true.
            val drawableId =
                if (passwordVisible) R.drawable.ic_regular_show_pwd else R.drawable.password_edittext_ic_gray
            if (passwordVisible) {
                text.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                text.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            val drawable = ContextCompat.getDrawable(context, drawableId)
            text.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                DrawableCompat.wrap(drawable!!),
                null
            )
            text.requestFocus()
            // Puts the cursor after the last character once the transformation has changed.
            text.setSelection(text.text.length)
            if (setVisibility) {
                passwordVisible = !passwordVisible
            }
        }

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (view.id == R.id.hidePwd && event.action == MotionEvent.ACTION_UP) {
                // A release counts as a toggle when its screen x is at least the field's right
                // edge minus three icon widths. For example, right = 1000 and a 48-pixel icon
                // accept rawX >= 856.
                val drawableEnd = text.right
                // Increase the touch area for the right drawable
                val padding = 3 * text.compoundDrawables[2].bounds.width()
                if (event.rawX >= (drawableEnd - padding)) {
                    togglePasswordVisibility(text, context, true)
                    return true
                }
            }
            // Returning false lets the EditText handle every other touch normally, such as focus
            // and cursor placement.
            return false
        }
    }

    fun isDialogShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    private fun isActivityFinishing(context: Context): Boolean {
        // Only an Activity can be finishing; any other context counts as not finishing.
        return context is Activity && context.isFinishing
    }

    fun isInfoDialogShowing(): Boolean {
        return infoDialog?.isShowing ?: false
    }

    fun dismissDialog() {
        if (dialog?.isShowing == true) dialog?.dismiss()
        // Cleared so that isDialogShowing returns false; the text dialog goes too, so the helper
        // holds no dialog.
        dialog = null
        dismissInfoDialog()
    }

    fun dismissInfoDialog() {
        if (infoDialog?.isShowing == true) infoDialog?.dismiss()
        // Cleared after dismissing, so isInfoDialogShowing reports false.
        infoDialog = null
    }

    fun showTextDialog(context: Context?, message: String?) {

        if (context == null) return

        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
        val layout = View.inflate(context, R.layout.full_text_rm, null)
        // No buttons are added and the dialog is not cancelable, so within this class it closes
        // only through dismissInfoDialog or dismissDialog.
        builder.setCancelable(false).setView(layout)

        val textView = layout.findViewById<TextView>(R.id.textMessage)
        // The safe call means a layout without textMessage just shows no text.
        textView?.text = message

        if (infoDialog?.isShowing == true) infoDialog?.dismiss()

        infoDialog = builder.create()
        // The dialog is stored either way but shown only for a live Activity; other contexts never
        // show it.
        if (context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) infoDialog!!.show()
        }
    }
}
