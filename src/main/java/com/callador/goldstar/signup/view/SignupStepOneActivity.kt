/*
 * Runs the first sign-up step: the user types a phone number or e-mail address, and Continue opens
 * SignupStepTwoActivity with that text and a caller id. A TextWatcher enables the Continue view
 * only while the text looks like a 10-character phone number or an e-mail address. A click
 * re-validates more loosely and shows a timed error banner on failure. Intent extras read in
 * onCreate set the caller id, a help-screen flag and the hint label text, and the keyboard's Done
 * action goes through the same click path.
 */
package com.callador.goldstar.signup.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.config.CallerType
import app.dialog.DialogHelper
import app.map.BaseActivity
import app.ui.binding.FormBaseBinding3
import app.util.UiUtils
import analytics.AnalyticsTracker
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.forgotpin.ForgotPinActivity

class SignupStepOneActivity : BaseActivity(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Only forwarded to HelpActivity, and only when true.
     */
    private var noSigninInstance = false

    private lateinit var binding: FormBaseBinding3

    private var dialog: DialogHelper? = DialogHelper()

    /**
     * Holds an ordinal of CallerType; it stays NONE unless the launching intent supplies
     * "caller_id".
     */
    private var callerId = CallerType.NONE.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_step_one)
        val main: ConstraintLayout = binding.containerLayout
        applyInsertsIfRequired(main, false)
        // readIntentExtras writes into the binding, so it has to run after setContentView.
        readIntentExtras()
        binding.setOnClickListener(this)

        setupToolbar(binding.onboardingBinding.toolbar, "", R.drawable.icon_action_up)
        binding.inputField.setOnEditorActionListener(this)
        // Continue starts disabled and only phoneEmailWatcher enables it.
        binding.titleView.isEnabled = false
        binding.inputField.addTextChangedListener(phoneEmailWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.titleView.removeTextChangedListener(phoneEmailWatcher)
        UiUtils.instance.hideKeyboardIfFocused(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_view -> {
                hideError()
                // Trimming drops leading and trailing spaces and control characters, the same rule
                // validateInput applies, so the text checked is the text sent.
                val input = binding.inputField.text.toString().trim { it <= ' ' }
                if (validateInput()) {
                    AnalyticsTracker.instance.logEvent("TAP_SIGN_UP_STEP1_CONTINUE")
                    val intent = Intent(this, SignupStepTwoActivity::class.java)
                    intent.putExtra("user_email_id", input)
                    intent.putExtra("caller_id", callerId)
                    startActivity(intent)
                }
            }
            R.id.link_forgot_pin -> startActivity(Intent(this, ForgotPinActivity::class.java))
            R.id.help -> {
                val helpIntent = Intent(this, HelpActivity::class.java)
                if (noSigninInstance) {
                    // The flag is only put when true; otherwise HelpActivity gets no such extra.
                    helpIntent.putExtra("BUNDLE_NO_SIGNIN_INSTANCE", noSigninInstance)
                }
                startActivity(helpIntent)
            }
        }
    }

    private val phoneEmailWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // The watcher detaches itself while it runs and reattaches at the end. This happens
            // even when editable is null or a check throws, because the exceptions are swallowed
            // below.
            binding.inputField.removeTextChangedListener(this)
            if (editable != null) {
                try {
                    // Continue is enabled for a 10-character phone number or a valid e-mail address
                    if (Patterns.PHONE.matcher(binding.inputField.text.toString().trim { it <= ' ' }).matches() && editable.length == 10) {
                        binding.titleView.isEnabled = true
                        binding.titleView.setBackgroundResource(R.drawable.rounded_rect_shape_filled)
                    } else if (Patterns.EMAIL_ADDRESS.matcher(binding.inputField.text.toString().trim { it <= ' ' }).matches()) {
                        binding.titleView.isEnabled = true
                        binding.titleView.setBackgroundResource(R.drawable.rounded_rect_shape_filled)
                    } else {
                        binding.titleView.setBackgroundResource(R.drawable.rounded_rect_shape_outlined)
                        binding.titleView.isEnabled = false
                    }
                } catch (e: Exception) {
                }
            }
            binding.inputField.addTextChangedListener(this)
        }
    }

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done acts as a tap on Continue; returning true consumes the action, and any other
            // action returns false for default handling.
            binding.titleView.performClick()
            return true
        }
        return false
    }

    private fun readIntentExtras() {
        // With no extras at all, callerId stays NONE and the label keeps the text from the layout.
        if (intent.extras != null) {
            if (intent.hasExtra("BUNDLE_NO_SIGNIN_INSTANCE")) {
                noSigninInstance = intent.getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false)
            }
            callerId = intent.getIntExtra("caller_id", CallerType.NONE.ordinal)
            // The label shows the e-mail hint for NONE and the password hints for any other
            // caller.
            val value = if (callerId == CallerType.NONE.ordinal) {
                getString(R.string.signup_email_hint_text)
            } else {
                getString(R.string.signup_password_hints)
            }
            binding.labelFive.text = value
        }
    }

    private fun hideError() {
        binding.errorBinding.setFlag(false)
    }

    private fun validateInput(): Boolean {
        val input = binding.inputField.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(input)) {
            showError(R.string.err_phone_email_empty)
            return false
        }
        // Unlike the watcher, this check has no 10-character rule, so any text that PHONE or
        // EMAIL_ADDRESS matches passes. Both failures show the same message.
        if (!android.util.Patterns.PHONE.matcher(input).matches() &&
            !android.util.Patterns.EMAIL_ADDRESS.matcher(input).matches()
        ) {
            showError(R.string.err_phone_email_empty)
            return false
        }
        return true
    }

    private fun showError(messageToDisplay: Int) {
        dialog?.dismissInfoDialog()
        binding.errorBinding.textView.text  = getString(messageToDisplay)
        binding.errorBinding.setFlag(true)
        val activity = this
        // The banner hides itself after 10000 ms (10 seconds); each call posts its own hide on the
        // main looper.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable { activity.hideError() }, 10000L)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to this screen, so the page is tracked each time it becomes
        // visible, not only on creation.
        AnalyticsTracker.instance.trackPage("SCREEN_SIGNUP_STEP_ONE")
    }
}
