/*
 * Drives a password reset form with three fields: a code in usernameOrEmailLabel, a new password
 * in usernameOrEmail and its confirmation in password. Text watchers keep errorLinkButton enabled
 * only while all three fields are non-empty, and the confirmation watcher swaps its trailing icon
 * as the entries meet the format rule and match. Submitting validates locally, then sends the code
 * to viewModel.validatePin. The invitationsState result stores the first invitation's id and
 * username on the view model and triggers viewModel.createAccount with the new password.
 * acceptedState then opens a dialog leading to SignInActivity, while failureLiveData logs the
 * failure and shows an error banner.
 */
package com.callador.goldstar.resetpassword

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Invitation
import com.callador.goldstar.signin.view.SignInActivity

import extensions.LiveDataObserver
import app.dialog.DialogHelper
import app.ui.binding.LoginFormBindingBase
import app.util.AppUtils
import app.util.AppUtils2
import app.util.ErrorMapper
import app.util.UiUtils
import analytics.AnalyticsTracker
import invitation.ui.InvitationViewModel

import java.util.ArrayList
import javax.inject.Inject

class ResetPasswordActivity : GoldstarBaseActivity(), View.OnClickListener, View.OnTouchListener,
    TextView.OnEditorActionListener {
    /**
     * Read from the BUNDLE_NO_SIGNIN_INSTANCE extra. When true, the success dialog starts
     * SignInActivity in a cleared task rather than returning to an existing instance on the stack.
     */
    private var noSignInInstance: Boolean = false
    private lateinit var binding: LoginFormBindingBase
    /**
     * One flag serves both password fields and the confirmation watcher's icon choice, so toggling
     * one field changes the state that the other field's next toggle starts from.
     */
    private var passwordVisible: Boolean = false
    private val viewModel: InvitationViewModel by viewModels()
    private val dialogHelper = DialogHelper()
    /**
     * Index 2 of compoundDrawables is the end (right) drawable, the same slot as the third
     * argument passed to setCompoundDrawablesWithIntrinsicBounds.
     */
    private val drawableIndex = 2

    @Inject
    lateinit var networkUtil: ErrorMapper

    /**
     * Routes system back through closeScreen, so it finishes with the same slide animation as the
     * toolbar home button.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setStatusBarColor(window, R.color.white)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password)
        applyInsertsIfRequired(binding.loginForm, false)
        setupToolbar(binding.validatePasswordToolbar.toolbar, "", R.drawable.ic_back)
        binding.setClickListener(this)
        binding.setEditorActionListener(this)
        binding.setTouchListener(this)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        if (intent.hasExtra("BUNDLE_NO_SIGNIN_INSTANCE")) {
            noSignInInstance =
                intent.getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false)
        }
        // Observers are registered before any request is sent. The chain is validatePin, then
        // invitationsState, then createAccount, then acceptedState, and errors arrive through
        // failureLiveData.
        LiveDataObserver.observe(this, viewModel.acceptedState, ::onApiSuccess)
        LiveDataObserver.observe(this, viewModel.invitationsState, ::onVerificationSuccess)
        LiveDataObserver.observeFailure(this, viewModel.failureLiveData, ::onApiFailure)
        // A missing extra leaves an empty phone number rather than null.
        viewModel.phoneNumber = intent?.getStringExtra("userphone") ?: ""
        binding.usernameOrEmailLabel.addTextChangedListener(pinFormWatcher)
        binding.usernameOrEmail.addTextChangedListener(passwordFormWatcher)
        binding.password.addTextChangedListener(confirmPasswordWatcher)
        binding.usernameOrEmailLabel.requestFocus()
    }

    /**
     * All three watchers apply the same enable rule in afterTextChanged, so the button reflects
     * every field whichever one changed. For example, clearing only the confirmation disables it.
     */
    private val pinFormWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            binding.errorLinkButton.setEnabled(
                binding.usernameOrEmailLabel.text.toString().isNotEmpty()
                        && binding.usernameOrEmail.text.toString().isNotEmpty()
                        && binding.password.text.toString().isNotEmpty()
            )
        }
    }
    private val passwordFormWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            binding.errorLinkButton.setEnabled(
                binding.usernameOrEmailLabel.text.toString().isNotEmpty()
                        && binding.usernameOrEmail.text.toString().isNotEmpty()
                        && binding.password.text.toString().isNotEmpty()
            )
        }
    }

    private val confirmPasswordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Updates the confirm field's trailing icon depending on the password format and whether both entries match.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // The icon used when the confirmation is not accepted, chosen from the shared
            // visibility state.
            val crossedEyeDrawable =
                if (passwordVisible) R.drawable.ic_crossed_eye else R.drawable.ic_eye
            // Both values are trimmed of spaces and control characters (anything at or below ' ')
            // before the comparisons below.
            val password = binding.usernameOrEmail.text.toString().trim { it <= ' ' }
            val confirmPassword = binding.password.text.toString().trim { it <= ' ' }
            // First pass: the info icon appears only when the confirmation is non-empty, the new
            // password meets the format rule and the two trimmed values are equal.
            if (binding.password.text.isNotEmpty()
                && AppUtils2.matchesRegex(
                    "^(?=.{8,})(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#\$%^&+=\\-_\"':;!*\\(\\)<>?\\.,/]).*\$",
                    password
                )
                && confirmPassword == password
            ) {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_information,
                    0
                )
            } else {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    crossedEyeDrawable,
                    0
                )
            }

            // Second pass, which overrides the first and tests the confirmation's own format. If
            // the format fails, the eye icon is set. Otherwise the info icon is set again when the
            // raw lengths match and the trimmed values are equal. Example: with Abcdef1! against
            // Abcdef1, the confirmation has no special character and only 7 characters, so the eye
            // icon stays.
            if (
                binding.password.text.length >= 0
                && !AppUtils2.matchesRegex(
                    "^(?=.{8,})(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#\$%^&+=\\-_\"':;!*\\(\\)<>?\\.,/]).*\$",
                    confirmPassword
                )
            ) {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    crossedEyeDrawable,
                    0
                )
            } else if (binding.password.length() == binding.usernameOrEmail.length()
                && confirmPassword == password
            ) {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_information,
                    0
                )
            }
        }

        override fun afterTextChanged(p0: Editable?) {
            binding.errorLinkButton.setEnabled(
                binding.usernameOrEmailLabel.text.toString().isNotEmpty() && binding.usernameOrEmail.text.toString()
                    .isNotEmpty() && binding.password.text.toString().isNotEmpty()
            )
        }
    }

    /**
     * Only title_view and help_view are handled; any other id routed here does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_view -> {
                // Clears an earlier banner before the new attempt, so an old message does not sit
                // beside the new result.
                hideErrorBanner()

                val map = hashMapOf<String, Any?>()
                AnalyticsTracker.getInstance()
                    .logEventWithMap("TAP_BUTTON_SENDINSTRUCTION_FORGOTPASSWORD", map)
                submitPin()
            }
            R.id.help_view -> startActivity(Intent(this, HelpActivity::class.java))
        }
    }

    private fun submitPin() {
        if (validateForm()) {
            sendPasswordInstructions()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows: new
     * password, confirmation, code, equality, then format. Example: Passw0rd against Passw0rd!
     * reports password_failed_confirmation before the format is checked.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(binding.usernameOrEmail.text.toString().trim { it <= ' ' })) {
            showError(R.string.error_missing_new_password)
            return false
        }
        if (TextUtils.isEmpty(
                binding.password.text.toString().trim { it <= ' ' }
            )
        ) {
            showError(R.string.error_missing_new_password_confirm)
            return false
        }

        if (TextUtils.isEmpty(binding.usernameOrEmailLabel.text.toString().trim { it <= ' ' })) {
            showError(R.string.error_missing_code)
            return false
        }

        // Equality uses untrimmed text, so values that differ only by surrounding spaces are
        // rejected here.
        val password = binding.usernameOrEmail.text.toString()
        if (!password.contentEquals(binding.password.text.toString())) {
            showError(R.string.password_failed_confirmation)
            return false
        }

        // At least 8 characters with a lower case letter, an upper case letter, a digit and a special character
        if (!AppUtils2.matchesRegex(
                "^(?=.{8,})(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#\$%^&+=\\-_\"':;!*\\(\\)<>?\\.,/]).*\$",
                binding.usernameOrEmail.text.toString()
            )
        ) {
            showError(R.string.password_failed_format)
            return false
        }
        return true
    }

    /**
     * Reads passwordVisible before flipping it. A visible field is masked and shows ic_eye; a
     * masked field is revealed and shows ic_crossed_eye.
     */
    private fun togglePasswordVisibility(editText: EditText) {
        val visibilityToggle =
            if (passwordVisible) R.drawable.ic_eye else R.drawable.ic_crossed_eye
        if (passwordVisible) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, visibilityToggle, 0)
        editText.requestFocus()
        // Places the cursor after the last character once the field has focus again.
        editText.setSelection(editText.text.length)
        passwordVisible = !passwordVisible
    }

    /**
     * Home hides the keyboard and closes the screen. The super result is still returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppUtils.hideKeyboardAndResetMode(this)
            closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    // A tap on the trailing drawable of a password field toggles its visibility.
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // password_field touches toggle usernameOrEmail, and email_field touches toggle password.
        // Only ACTION_UP is considered.
        when (view.id) {
            R.id.password_field -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    val drawablesWidth =
                        binding.usernameOrEmail.compoundDrawables[drawableIndex].bounds.width()
                    // The hit area spans three drawable widths measured back from the field's
                    // right edge and is compared against the event's rawX. Example: with a 48px
                    // icon and right at 1000, a rawX of 856 or more toggles.
                    if (event.rawX >= binding.usernameOrEmail.right - (3 * drawablesWidth)
                    ) {
                        togglePasswordVisibility(binding.usernameOrEmail)
                        // Consuming the event keeps the field from handling this tap as ordinary
                        // input.
                        return true
                    }
                }
            }

            R.id.email_field -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    val drawablesWidth =
                        binding.password.compoundDrawables[drawableIndex].bounds.width()
                    if (event.rawX >= binding.password.right - (3 * drawablesWidth)
                    ) {
                        togglePasswordVisibility(binding.password)
                        return true
                    }
                }
            }
        }
        // Returning false lets every other touch reach the field as usual.
        return false
    }

    private fun closeScreen() {
        finish()
        // Applies the slide transition for the screen that is closing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Dismisses the validating dialog. A null list is ignored, and an empty list shows
     * pin_camera_error_message. Only the first invitation is used; its id and username are stored
     * on the view model before createAccount runs.
     */
    private fun onVerificationSuccess(invitations: ArrayList<Invitation>?) {
        dialogHelper.dismissInfoDialog()
        invitations?.let {
            if (it.isNotEmpty()) {
                viewModel.invitationId = it[0].id
                viewModel.username = it[0].username.toString()
                dialogHelper.showTextDialog(this, getString(R.string.please_wait))
                submitPasswordReset()
            } else {
                showError(R.string.pin_camera_error_message)
            }
        }
    }

    private fun submitPasswordReset() {
        UiUtils.hideKeyboardIfFocused(this)
        if (!isFinishing)
            dialogHelper.showTextDialog(this, getString(R.string.please_wait))
        // Sends the untrimmed new password. The outcome arrives through acceptedState or
        // failureLiveData.
        viewModel.createAccount(binding.usernameOrEmail.text.toString())
    }


    /**
     * A null value only dismisses the progress dialog. Any non-null value, true or false, logs
     * success and shows the updated dialog.
     */
    private fun onApiSuccess(b: Boolean?) {
        dialogHelper.dismissInfoDialog()
        b?.let {
            val map = hashMapOf<String, Any?>()
            AnalyticsTracker.getInstance().logEventWithMap("SEND_INSTRUCTIONS_SUCCESS", map)
            dialogHelper.showDialogCore(
                this,
                R.string.password_updated_title,
                R.string.password_updated_message,
                R.string.close
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                val intent = Intent(this, SignInActivity::class.java)
                // With noSignInInstance, the task is cleared and SignInActivity becomes its root.
                // Otherwise CLEAR_TOP removes the activities above an existing SignInActivity.
                if (noSignInInstance) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Logs the failure with its serialized error body, plus the code for ApiError2, before
     * choosing a message. NetworkErrorResult shows network_error, and every other failure shows
     * error_invalid_code.
     */
    private fun onApiFailure(throwable: Failure?) {
        throwable?.let {
            dialogHelper.dismissInfoDialog()

            val map = hashMapOf<String, Any?>()
            if (it is Failure.ApiError2) map["code"] = it.code
            map["errorBody"] = Gson().toJson(networkUtil.toErrorBody(it))

            AnalyticsTracker.getInstance().logErrorWithMap("SEND_INSTRUCTIONS_FAIL", map)
            when (it) {
                Failure.NetworkErrorResult ->
                    showError(R.string.network_error)
                else -> showError(R.string.error_invalid_code)
            }
        }
    }

    private fun hideErrorBanner() {
        binding.validatePasswordErrorMsg.setFlag(false)
    }

    /**
     * Dismisses any progress dialog, shows the message, and posts a task that hides the banner 10
     * seconds later.
     */
    private fun showError(@StringRes error: Int) {
        dialogHelper.dismissInfoDialog()
        binding.validatePasswordErrorMsg.textView.text = getString(error)
        binding.validatePasswordErrorMsg.setFlag(true)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            hideErrorBanner()
        }, 10000L)
    }

    /**
     * The Done key clicks errorLinkButton, so keyboard submission goes through that button's click
     * handling.
     */
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.errorLinkButton.performClick()
            return true
        }
        return false
    }

    /**
     * First network step: the code goes to validatePin, and a validating dialog shows unless the
     * activity is already finishing.
     */
    private fun sendPasswordInstructions() {
        UiUtils.hideKeyboardIfFocused(this)
        if (!isFinishing)
            dialogHelper.showTextDialog(this, getString(R.string.pin_camera_validating))
        viewModel.validatePin(binding.usernameOrEmailLabel.text.toString())
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_FORGOT_PASSWORD")
    }

    /**
     * Cancels view model work and detaches the three watchers added in onCreate before the base
     * class runs its own teardown.
     */
    override fun onDestroy() {
        isDestroyed(true)
        viewModel.cancel()
        binding.usernameOrEmailLabel.removeTextChangedListener(pinFormWatcher)
        binding.usernameOrEmail.removeTextChangedListener(passwordFormWatcher)
        binding.password.removeTextChangedListener(confirmPasswordWatcher)
        super.onDestroy()
    }
}
