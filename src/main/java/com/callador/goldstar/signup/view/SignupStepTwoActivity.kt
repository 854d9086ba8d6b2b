/*
 * Collects a PIN on the second signup screen and forwards it, with the email and caller id taken
 * from the launching intent, to SignupStepThreeActivity. A TextWatcher keeps the continue view
 * (titleView) disabled while the input is blank, and the keyboard Done action only clicks that
 * view when it is enabled, so both ways of continuing pass the same check. On continue, a basic
 * account is created for the email through the injected SessionManager and the email is saved
 * before the next screen starts. The caller id read in onCreate picks the footer text and is
 * passed on unchanged.
 */
package com.callador.goldstar.signup.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import analytics.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import app.account.SessionManager
import app.config.CallerType
import app.dialog.DialogHelper
import app.ui.binding.FormBaseBinding
import app.util.AppUtils
import app.util.UiUtils
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.forgotpin.ForgotPinActivity
import javax.inject.Inject

class SignupStepTwoActivity : SignupStepBaseActivity(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Assigned in onCreate; the watcher and onEditorAction read it, so neither may run before
     * setContentView.
     */
    private lateinit var binding: FormBaseBinding

    @Inject
    lateinit var manager: SessionManager

    private var email: String = ""

    /**
     * Stays at the NONE ordinal unless the launching intent carries extras.
     */
    private var callerId: Int = CallerType.NONE.ordinal

    private val dialogHelper = DialogHelper()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Blank or whitespace-only text, such as "  ", disables titleView and shows the disabled
        // drawable; any other text enables it.
        override fun afterTextChanged(s: Editable?) {
            if (s?.toString().isNullOrBlank()) {
                binding.titleView.setBackgroundResource(R.drawable.round_button_disabled)
                binding.titleView.isEnabled = false
            } else {
                binding.titleView.setBackgroundResource(R.drawable.round_button)
                binding.titleView.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_step_two)
        applyInsertsIfRequired(binding.containerLayout, false)
        showCallerMessage()
        // Hands the injected SessionManager to the base class field; manager must already be set
        // here or the lateinit read throws.
        userAccountManager = manager
        binding.setClickListener(this)
        setupToolbar(binding.onboardingToolbar.toolbar, "", R.drawable.ic_arow_back_dark)
        // Starts disabled because the watcher only fires on later edits, so an empty field would
        // otherwise leave continue enabled.
        binding.titleView.isEnabled = false
        binding.inputField.addTextChangedListener(textWatcher)
        binding.inputField.setOnEditorActionListener(this)
    }

    private fun showCallerMessage() {
        // Without extras, callerId keeps its default and the footer keeps the layout's text.
        intent.extras?.let {
            callerId = it.getInt(
                "caller_id",
                CallerType.NONE.ordinal
            )
            // NONE gives idf_proceed; any other caller value gives sign_up_start_trial_choose_pin.
            binding.footerText.setText(
                if (callerId == CallerType.NONE.ordinal) {
                    R.string.idf_proceed
                } else R.string.sign_up_start_trial_choose_pin
            )
        }
    }

    override fun onStart() {
        super.onStart()

        AnalyticsTracker.getInstance().trackPage("SCREEN_SIGNUP_STEP_TWO")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.titleView -> {
                AppUtils.hideKeyboardAndResetMode(this)
                proceedToStepThree()
            }
            R.id.emailId -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.forgotPin -> startActivity(
                Intent(
                    this,
                    ForgotPinActivity::class.java
                )
            )
        }
    }

    private fun proceedToStepThree() {
        AnalyticsTracker.getInstance().logEvent("TAP_SIGN_UP_STEP2_CONTINUE")
        // Trimmed, so " 1234 " is forwarded as "1234".
        val pin = binding.inputField.text.toString().trim()
        // A missing extra yields an empty email, which is still used to create the account and is
        // saved.
        email = intent?.extras?.getString("user_email_id") ?: ""
        userAccount = manager.createBasicAccount(email, "")
        BaseApplication.apply {
            this.saveEmail(email)
        }

        // This local shadows the activity's intent, which is why the email was read from the
        // incoming intent above.
        val intent = Intent(this, SignupStepThreeActivity::class.java)
        intent.putExtra("user_pin_id", pin)
        intent.putExtra("user_email_id", email)
        intent.putExtra("caller_id", callerId)
        startActivity(intent)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done is consumed even when continue is disabled, so the keyboard does nothing else;
        // other actions return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.titleView.isEnabled) {
                binding.titleView.performClick()
            }
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.titleView.removeTextChangedListener(textWatcher)
        UiUtils.hideKeyboardIfFocused(this)
    }
}
