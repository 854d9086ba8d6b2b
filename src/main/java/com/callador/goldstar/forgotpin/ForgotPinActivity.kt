/*
 * Lets the user enter a phone number or email and request PIN reset instructions for it. A text
 * watcher enables the send button only while the input looks like a 10-character phone number or
 * an email address. Tapping the button, or pressing the keyboard Go action, validates the input
 * again, shows a progress dialog, builds a request with either the phone or the email field set,
 * and hands it to the view model. Success and failure come back through LiveData observers; each
 * dismisses the dialog, logs analytics and shows a message in the banner view, which hides itself
 * after ten seconds.
 */
package com.callador.goldstar.forgotpin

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
import com.google.gson.Gson
import app.dialog.DialogHelper
import app.ui.binding.OnboardingBaseBinding
import app.util.AppUtils
import app.util.ErrorMapper
import app.util.UiUtils
import analytics.AnalyticsTracker
import com.callador.goldstar.core.exception.Failure
import extensions.LiveDataObserver
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.model.ForgotPinRequestModel
import viewmodel.ForgotPinViewModel
import javax.inject.Inject

/**
 * This Screen is being used by forgot pin /security pin With/Without email or phone
 */
class ForgotPinActivity : ForgotPinActivityBase(), View.OnClickListener {

    /**
     * Shared by the request and result paths; every result handler and showMessage dismiss it.
     */
    private val progressDialog = DialogHelper()

    private lateinit var binding: OnboardingBaseBinding

    private val viewModel: ForgotPinViewModel by viewModels()

    private val editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        onEditorAction(view, actionId, event)
    }

    @Inject
    lateinit var networkUtil: ErrorMapper
    /**
     * Enabled from the start, so every back press goes through closeScreen and gets its exit
     * animation.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = closeScreen()
    }

    // validate email pattern and phone number
    private val phoneEmailWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {} //NOSONAR
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The watcher detaches itself while it runs and reattaches at the end, so it is
            // attached once again after each change.
            binding.inputField.removeTextChangedListener(this)
            if (s != null) {
                try {
                    // Trimming with it <= ' ' strips spaces and control characters from both ends.
                    val v: String = binding.inputField.text.toString().trim { it <= ' ' }
                    when {
                        // The length check uses the raw editable s, not the trimmed v. For
                        // example, "0123456789" (10 characters) enables the button, but the same
                        // digits with a leading space have length 11 and fall through to the
                        // disabled branch.
                        Patterns.PHONE.matcher(v).matches() && s.length == 10 -> {
                            binding.titleText.isEnabled = true
                            binding.titleText.setBackgroundResource(R.drawable.button_selector)
                        }

                        Patterns.EMAIL_ADDRESS.matcher(v).matches() -> {
                            binding.titleText.isEnabled = true
                            binding.titleText.setBackgroundResource(R.drawable.button_selector)
                        }

                        else -> {
                            // Empty input and anything that is neither a phone number nor an email
                            // disable the button.
                            binding.titleText.setBackgroundResource(R.drawable.button_disabled)
                            binding.titleText.isEnabled = false
                        }
                    }
                } catch (ex: Exception) {
                    Log.d("PhoneFormatter", ex.toString())
                }
            }
            binding.inputField.addTextChangedListener(this)
        }
    }

    /**
     * When failure is null, params stays empty. Only ApiError adds a code, while any non-null
     * failure adds the mapped error body as JSON.
     */
    private fun handleApiFailureForgotPin(failure: Failure?) {
        progressDialog.dismissInfoDialog()
        val params = HashMap<String, Any?>().apply {
            failure?.let {
                if (it is Failure.ApiError) put("code", it.code)
                put("errorBody", Gson().toJson(networkUtil.toErrorBody(it)))
            }
        }
        AnalyticsTracker.getInstance().logErrorWithMap("SEND_INSTRUCTIONS_FAIL", params)
        when (failure) {
            is Failure.ApiError -> {
                when (failure.code) {
                    // HTTP 409 gets a message saying the email or number is not linked to an
                    // active profile. Every other API code gets the generic message.
                    409 -> showMessage(R.string.forgot_email_or_mobile_number_not_linked_to_active_profile)
                    else -> showMessage(R.string.api_unfamiliar_error)
                }
            }
            is Failure.NetworkErrorResult -> {
                showMessage(R.string.forgot_network_error)
            }
            else -> {
                showMessage(R.string.api_unfamiliar_error)
            }
        }
    }

    /**
     * Success shows its message in the same banner view that is used for errors.
     */
    private fun handleApiSuccessForgotPin(b: Boolean?) {
        progressDialog.dismissInfoDialog()
        AnalyticsTracker.getInstance().logEvent("SEND_INSTRUCTIONS_SUCCESS")
        showMessage(R.string.forgot_pin_success)
    }

    /**
     * Hides the banner by clearing the flag that showMessage sets.
     */
    private fun resetSendButton() = binding.errorMessage.setFlag(false)

    /**
     * Validate Input phone number and email
     *
     * @return true validate input properly otherwise false
     */
    private fun validateInput(): Boolean {
        // Unlike the watcher, this check has no length rule, so any value that matches
        // Patterns.PHONE passes here.
        val value: String = binding.inputField.text.toString().trim { it <= ' ' }
        return when {
            TextUtils.isEmpty(value) -> {
                showMessage(R.string.forgot_no_email_or_mobile)
                false
            }
            !(Patterns.PHONE.matcher(value)
                .matches() || Patterns.EMAIL_ADDRESS.matcher(value).matches()) -> {
                showMessage(R.string.forgot_no_email_or_mobile)
                false
            }
            else -> true
        }
    }

    /**
     * this method will be called only if the phone or email is validated properly. Based on the
     * input test it will trigger the specific service call to send instructions to the registered
     * device.
     *
     * @param value trimmed phone number or email
     */
    private fun requestPin(value: String) {
        // The dialog is skipped while the activity is finishing, but the request is still sent.
        if (!isFinishing) {
            progressDialog.showTextDialog(this, resources.getString(R.string.loading_text))
        }
        val forgotPinRequestModel = ForgotPinRequestModel().apply {
            when {
                // Phone is tested first, so a value that matches both patterns is sent as a phone
                // number.
                Patterns.PHONE.matcher(value).matches() -> {
                    phone = value
                }
                else -> {
                    email = value
                }
            }
        }
        viewModel.sendInstructions(forgotPinRequestModel)
    }

    /**
     * closing current screen and transition should be vertical / top to bottom
     */
    private fun closeScreen() {
        finish()
        // Called right after finish so the top-to-bottom exit animation replaces the default one.
        overridePendingTransition(R.anim.no_move, R.anim.top_bottom)
    }

    /**
     * Method responsible for showing message with message params.
     *
     * @param message string resource shown in the error message view
     */
    private fun showMessage(message: Int) {
        progressDialog.dismissInfoDialog()
        binding.errorMessage.textView.text = getString(message)
        binding.errorMessage.setFlag(true)
        // Posted on the main looper, so the banner is hidden 10,000 ms after each message is
        // shown.
        Handler(Looper.getMainLooper()).postDelayed({ resetSendButton() }, 10000)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_FORGOT_PIN")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's generated binding is cast to OnboardingBaseBinding, and the fields used
        // below come from that type.
        binding = DataBindingUtil.setContentView(
                this,
            R.layout.activity_forgot_pin
        ) as OnboardingBaseBinding
        applyInsertsIfRequired(binding.rootLayout, false)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        //To show the back arrow on the toolbar
        setupToolbar(
            binding.toolbarInclude.toolbar,
            getString(R.string.forgot_pin_security_text),
            R.drawable.ic_arrow_back_white_24dp
        )
        binding.setClickListener(this)
        binding.setEditorActionListener(editorActionListener)
        // The extra defaults to true, so the help link is shown unless the caller passes false.
        val helpLinkDisplay = intent.getBooleanExtra("help_link_display", true)
        binding.actionText.visibility = if (helpLinkDisplay) View.VISIBLE else View.GONE
        // Results of viewModel.sendInstructions arrive through these two observers.
        LiveDataObserver.observe(this, viewModel.success, ::handleApiSuccessForgotPin)
        LiveDataObserver.observeFailure(this, viewModel.failureLiveData, ::handleApiFailureForgotPin)
        // The button starts disabled until the watcher sees valid input.
        binding.titleText.isEnabled = false
        binding.inputField.addTextChangedListener(phoneEmailWatcher)
    }

    override fun onDestroy() {
        isDestroyed(true)
        // Cancels view model work and detaches the watcher before the activity is torn down.
        viewModel.cancel()
        binding.inputField.removeTextChangedListener(phoneEmailWatcher)
        UiUtils.hideKeyboardIfFocused(this)
        super.onDestroy()
    }

    /**
     * dealing with keyboard go action
     *
     * @param v          text view
     * @param actionId   action id determines which action it is coming
     * @param event      event
     * @return true if the go action was handled, otherwise false
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Go is always reported as handled, even when validation fails. performClick goes through
        // onClick, which validates a second time.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (validateInput()) {
                binding.titleText.performClick()
            }
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen the same way as the back button.
        if (item.itemId == android.R.id.home) {
            closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.titleText -> {
                // Hides any earlier message before validating again, so a stale error does not
                // stay on screen.
                resetSendButton()
                if (validateInput()) {
                    AnalyticsTracker.getInstance()
                        .logEvent("TAP_BUTTON_SENDINSTRUCTION_FORGOTPIN")
                    AppUtils.hideKeyboardAndResetMode(this)
                    // The same trimming as the watcher, so requestPin receives the exact value
                    // that was validated.
                    val ed = binding.inputField.text.toString().trim { it <= ' ' }
                    requestPin(ed)
                }
            }
            R.id.action_text -> {
                AnalyticsTracker.getInstance()
                    .logEvent("TAP_ON_CUSTOMER_SUPPORT_FORGOT_PIN")
                // The help link opens HelpActivity, and this screen stays in the back stack.
                startActivity(Intent(this, HelpActivity::class.java))
            }
        }
    }

    override fun onResume() {
        // Focus returns to the input field every time the screen resumes.
        binding.inputField.requestFocus()
        super.onResume()
    }
}
