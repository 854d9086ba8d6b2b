/*
 * Lets a user request password-reset instructions by entering a phone number or e-mail address. A
 * text watcher turns the send button on or off as the input changes. A tap on it, or the keyboard
 * Done key, validates the input, shows a loading dialog and passes a request to the view model.
 * Results come back through two observed streams: success shows a message and, for digit-only
 * input, opens the reset screen after a delay; failure is logged and shown as an error banner.
 * Back press and the toolbar home button both leave through exitScreen.
 */
package com.callador.goldstar.forgotpassword

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui.binding.AbstractLoginBinding
import com.google.gson.Gson
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.model.ForgotPasswordRequestModel
import com.callador.goldstar.model.ForgotPasswordResponseModel
import com.callador.goldstar.resetpassword.ResetPasswordActivity
import app.dialog.DialogHelper
import javax.inject.Inject
import com.callador.goldstar.core.exception.Failure
import app.util.AppUtils
import app.util.ErrorMapper
import app.util.UiUtils
import viewmodel.AccountFeatureHelper

class ForgotPasswordActivity : ForgotPasswordActivityBase(), View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Used only to turn a failure into the error body that is serialized into the failure
     * analytics event.
     */
    @Inject
    lateinit var networkUtil: ErrorMapper

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel: AccountFeatureHelper by viewModels()
    private lateinit var binding: AbstractLoginBinding
    /**
     * Shared by send, success, failure and showMessage, and each of those paths dismisses it
     * before showing a message.
     */
    private val loadingDialog = DialogHelper()
    /**
     * Read from the launching intent in onCreate and passed on to the reset screen only when true.
     */
    private var noSigninInstance = false

    /**
     * Enabled from the start, so system back always goes through exitScreen and closes with the
     * same animation as the toolbar home button.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            exitScreen()
        }
    }

    // Enables the send button only for a 10-character phone number or a valid e-mail address
    private val phoneEmailWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The watcher detaches itself while it runs and reattaches at the end, so a text
            // change made during the check cannot re-enter it.
            binding.passwordField.removeTextChangedListener(this)
            try {
                if (s != null) {
                    // The PHONE match and the raw length must both hold. "5551234567" passes.
                    // "555-123-4567" is 12 characters long, so it falls through to the e-mail
                    // check, fails that too and disables the button.
                    if (Patterns.PHONE.matcher(binding.passwordField.getText().toString().trim { it <= ' ' }).matches() && s.length == 10) {
                        binding.forgotPasswordText.setEnabled(true)
                        binding.forgotPasswordText.setBackgroundResource(R.drawable.circle_button_shape_secondary)
                    } else if (Patterns.EMAIL_ADDRESS.matcher(binding.passwordField.getText().toString().trim { it <= ' ' }).matches()) {
                        binding.forgotPasswordText.setEnabled(true)
                        binding.forgotPasswordText.setBackgroundResource(R.drawable.circle_button_shape_secondary)
                    } else {
                        binding.forgotPasswordText.setBackgroundResource(R.drawable.circle_button_shape_disabled)
                        binding.forgotPasswordText.setEnabled(false)
                    }
                }
            } catch (e: Exception) {
                Log.d("PhoneFormatter", e.toString())
            }
            binding.passwordField.addTextChangedListener(this)
        }
    }

    /**
     * Less strict than the watcher, since a PHONE match of any length passes. The empty case and
     * the no-match case show the same prompt.
     */
    private fun isInputValid(): Boolean {
        val input = binding.passwordField.getText().toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(input)) {
            showMessage(R.string.text_enter_input_forgot_password)
            return false
        }
        if (!Patterns.PHONE.matcher(input).matches() && !Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            showMessage(R.string.text_enter_input_forgot_password)
            return false
        }
        return true
    }

    private fun sendInstructions() {
        UiUtils.hideKeyboardIfFocused(this)
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            loadingDialog.showTextDialog(this, getString(R.string.progress_forgot_password_send))
        }

        val request = ForgotPasswordRequestModel()
        val input = binding.passwordField.getText().toString().trim { it <= ' ' }

        // The phone check comes first, so input matching both patterns is sent as a phone. Because
        // isInputValid already passed, anything else is treated as an e-mail.
        if (Patterns.PHONE.matcher(input).matches()) {
            request.phone = input
        } else {
            request.email = input
        }

        // The result arrives later through the sendResponse or sendFailure observers set up in
        // setupViewModelObservers.
        viewModel.sendInstructions(request)
    }

    private fun handleSendSuccess(response: ForgotPasswordResponseModel?) {
        loadingDialog.dismissInfoDialog()
        // A null response only dismisses the dialog.
        if (response != null) {
            val input = binding.passwordField.getText().toString()
            AnalyticsTracker.getInstance().logEvent("SEND_INSTRUCTIONS_SUCCESS")
            showMessage(R.string.forgot_password_success)

            if (TextUtils.isDigitsOnly(input)) {
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToReset(response)
                }, 1500)
            }
        }
    }

    private fun handleSendFailure(failure: Failure?) {
        // A null failure is ignored entirely and the loading dialog is not dismissed.
        if (failure != null) {
            loadingDialog.dismissInfoDialog()
            val params = HashMap<String, Any?>()
            // The code is added only for ApiError, but the errorBody is logged for every failure.
            if (failure is Failure.ApiError) {
                params["code"] = failure.code
            }
            params["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))
            AnalyticsTracker.getInstance().logErrorWithMap("SEND_INSTRUCTIONS_FAIL", params)

            // Network and unknown failures are matched by equality and get their own messages;
            // every other failure gets the generic send-failed text.
            if (failure == Failure.NetworkErrorResult) {
                showMessage(R.string.message_network_error)
            } else if (failure == Failure.UnknownError) {
                showMessage(R.string.message_something_wrong_in_app)
            } else {
                showMessage(R.string.text_send_forgot_password_instruction_failed)
            }

        }
    }

    private fun setupViewModelObservers() {
        // initialize runs before subscribing. Both observers are bound to this activity's
        // lifecycle, so their callbacks stop once it is destroyed.
        viewModel.initialize()
        viewModel.sendResponse().observe(this, { response ->
            handleSendSuccess(response)
        })
        viewModel.sendFailure().observe(this, { failure ->
            handleSendFailure(failure)
        })
    }

    private fun exitScreen() {
        AppUtils.hideKeyboardAndResetMode(this)
        // finish comes before overridePendingTransition so that the slide-down animation applies
        // to this exit.
        finish()
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    }

    private fun navigateToReset(response: ForgotPasswordResponseModel) {
        val intent = Intent(this, ResetPasswordActivity::class.java)
        intent.putExtra("userphone", response.phone)
        // When the flag is false the extra is left out, so the reset screen sees it as absent
        // rather than false.
        if (noSigninInstance) {
            intent.putExtra("BUNDLE_NO_SIGNIN_INSTANCE", noSigninInstance)
        }
        startActivity(intent)
    }

    private fun attemptSend() {
        if (isInputValid()) {
            sendInstructions()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.customer_support_forgot_password_register -> {
                AnalyticsTracker.getInstance().logEvent("TAP_ON_CUSTOMER_SUPPORT_FORGOT_PASSWORD")
                startActivity(Intent(this, HelpActivity::class.java))
            }
            R.id.button -> {
                // Any banner still showing is hidden before validation, which may show a new one.
                hideMessage()
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_SENDINSTRUCTION_FORGOTPASSWORD")
                attemptSend()
            }
        }
    }

    /**
     * Done reuses the send button's click path, so its analytics and validation run the same way.
     * Other actions return false and keep their default handling.
     */
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.forgotPasswordText.performClick()
            return true
        }
        return false
    }

    private fun showMessage(message: Int) {
        loadingDialog.dismissInfoDialog()
        binding.errorMessage.textView.text = getString(message)
        binding.errorMessage.setFlag(true)
        // Every call posts its own 10-second hide, separate from any earlier or later call.
        Handler(Looper.getMainLooper()).postDelayed({
            hideMessageDelayed()
        }, 10000)
    }

    private fun hideMessageDelayed() {
        hideMessage()
    }

    private fun hideMessage() {
        binding.errorMessage.setFlag(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned first because every later step here, including the watcher,
        // reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        applyInsertsIfRequired(binding.loginLayout, false)
        getOnBackPressedDispatcher().addCallback(this, backPressCallback)

        setupToolbar(binding.toolbar.toolbar, "", R.drawable.ic_back_secondary)

        binding.setClickListener(this)
        binding.setEditorActionListener(this)

        // The help link stays visible unless the caller passes false.
        val helpLink: Boolean = intent.getBooleanExtra("help_link_display", true)
        binding.signInText.setVisibility(if (helpLink) View.VISIBLE else View.GONE)

        if (getIntent().hasExtra("BUNDLE_NO_SIGNIN_INSTANCE")) {
            noSigninInstance = getIntent().getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false)
        }

        setupViewModelObservers()

        // The button starts disabled, and only the watcher enables it once the input passes.
        binding.forgotPasswordText.setEnabled(false)
        binding.passwordField.addTextChangedListener(phoneEmailWatcher)
    }

    override fun onDestroy() {
        isDestroyed(true)
        // View model state is cleared and the watcher removed before super.onDestroy runs.
        viewModel.clearState()
        binding.passwordField.removeTextChangedListener(phoneEmailWatcher)
        UiUtils.hideKeyboardIfFocused(this)
        super.onDestroy()
    }

    override fun onResume() {
        // Focus is requested on every resume, so the field is focused again on return from the
        // help or reset screen.
        binding.passwordField.requestFocus()
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            exitScreen()
        }
        // The result of super is returned even after home has been handled by exitScreen.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_FORGOT_PASSWORD")
    }
}
