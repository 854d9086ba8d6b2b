/*
 * Runs the last signup step: the user enters and confirms a password, accepts an invitation and is
 * signed in. A tap on the continue button checks the form, builds a basic account and starts a
 * chain of OnboardingViewModel calls: accept invitation, login, save preferences, fetch the user
 * agreement. Each LiveData observer starts the next call. callerId, read from the launching
 * intent, tells a primary sign-up from an added account. That changes labels, analytics, whether
 * account state is cleared, and the screen the user lands on. viewModel.state lets a later tap
 * resume from a failed step instead of starting over.
 */
package com.callador.goldstar.signup.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.user.UserAccount
import com.android.consumerapp.model.user.UserPreferences
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.WebViewActivity
import com.callador.goldstar.account.view.MultiAccountActivity
import com.callador.goldstar.eula.SetupEulaActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.EulaResponseModel
import com.callador.goldstar.model.Invitation
import analytics.AnalyticsTracker
import app.config.AppConfig
import app.config.CallerType
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OnboardingFormBinding2
import app.dialog.DialogHelper
import app.exceptions.AccountLimitException
import com.callador.goldstar.core.exception.Failure
import app.exceptions.InvalidAccountException
import javax.inject.Inject
import extensions.observe
import app.account.SessionManager
import com.callador.goldstar.signin.viewmodel.LoginFailure
import app.util.AppUtils
import app.util.AppUtils2
import app.util.UiUtils
import app.bytes.OnboardingViewModel

@AndroidEntryPoint
class SignupStepFourActivity : SignupActivityBase(), View.OnTouchListener, View.OnClickListener {
    private lateinit var binding: OnboardingFormBinding2
    /**
     * Holds the progress dialog shown during each network step; every success and failure handler
     * dismisses it first, so a stalled call leaves it visible.
     */
    private var dialogHelper: DialogHelper? = DialogHelper()

    @Inject
    lateinit var manager: SessionManager

    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * Index into TextView.compoundDrawables, which is ordered left, top, right, bottom, so 2 picks
     * the trailing icon used for the show/hide tap area.
     */
    private val drawableEnd: Int = 2 // DRAWABLE_END = 2
    /**
     * A single flag shared by both text fields, so toggling one field flips the state the other
     * field sees on its next toggle.
     */
    private var passwordVisible = false
    private var invitationId = ""
    private var emailId = ""
    /**
     * Defaults to CallerType.NONE, the primary sign-up, until applyCallerLabels reads "caller_id"
     * from the intent.
     */
    private var callerId: Int = CallerType.NONE.ordinal
    /**
     * Set only when the user agreement screen is opened, so onDestroy keeps the pending account
     * for that screen instead of clearing it.
     */
    private var eulaNavigated = false


    /**
     * Wires the UI, reads the invitation id and email from the extras (empty when absent), then
     * subscribes to every step of the view-model chain before any step can start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_step_four)
        applyInsertsIfRequired(binding.formContainer, false)
        applyCallerLabels()
        binding.setClickListener(this)
        binding.setTouchListener(this)

        binding.emailField.setOnEditorActionListener(onEditorAction)
        val toolbar = binding.onboardingToolbar.toolbar
        setupToolbar(toolbar, "", R.drawable.ic_arrow_back_black)

        invitationId = intent?.extras?.getString("user_invitation_id") ?: ""
        userAccount?.invitationId = invitationId
        emailId = intent?.extras?.getString("user_email_id") ?: ""

        observe(this, viewModel.invitation) { acc -> onAccountSuccess(acc) }
        observe(this, viewModel.identity) { auth -> onLoginSuccess(auth) }
        observe(this, viewModel.preferenceSaved) { res -> onPreferenceSuccess(res) }
        observe(this, viewModel.eula) { eula -> onEulaSuccess(eula) }
        observe(this, viewModel.failure) { state -> handleFailure(state) }
        observe(this, viewModel.failureLiveData) { f -> showError(f) }

        // Resets the step tracker so the first continue tap takes the full path through
        // acceptInvitation rather than proceedFromState.
        viewModel.state = 0
        // userAccountManager must be set before any click handler runs, since onClick and
        // clearAccountState use it.
        userAccountManager = manager
        binding.emailField.addTextChangedListener(textWatcher)
    }

    /**
     * Shared handler for step failures; state.code names the step that failed. Every branch except
     * code 5 and code 6 with HTTP 409 ends in the common block below, which clears account state
     * and picks a message by failure type.
     */
    private fun handleFailure(state: LoginFailure?) {
        dialogHelper?.dismissDialog()
        if (state == null) return
        when (state.code) {
            // login failed
            2 -> {
                // Any non-primary caller counts as adding a sub-account for analytics.
                if(callerId != CallerType.NONE.ordinal){
                    AnalyticsTracker.instance.logEvent("ADD_SUB_ACCOUNT_FAIL")
                }else{
                    AnalyticsTracker.instance.logError("LOGIN_FAIL")
                }
            }
            // saving the preferences failed: go on with the user agreement
            5 -> {
                // A preference failure is not fatal: passing false still satisfies
                // onPreferenceSuccess's non-null check, so the flow goes on to fetch the user
                // agreement and returns before the account is cleared.
                onPreferenceSuccess(false)
                return
            }

            // loading the user agreement failed
            3 -> AnalyticsTracker.instance.logEvent("GET_USER_AGREEMENT_FAIL")
            // accepting the invitation failed
            6 -> {
                val failure = state.failure
                if (failure is Failure.ApiError2) {
                    val map = HashMap<String, Any?>()
                    map["errorBody"] =
                        failure.errorBody.message.takeIf { !it.isNullOrEmpty() } ?: failure.errorBody.error
                    AnalyticsTracker.instance.logErrorWithMap("SIGN_UP_FAIL", map)
                    // A 409 shows the server text directly. The exact message "Invitation is
                    // expired" (after trimming) is swapped for the configured expired-invitation
                    // text.
                    if (failure.code == 409) {
                        val message =
                            if (failure.errorBody.message?.trim { it <= ' ' } == "Invitation is expired")
                                AppConfig.invitationExpiredMessage
                            else failure.errorBody.message.takeIf { !it.isNullOrEmpty() } ?: failure.errorBody.error
                        clearAccountState()
                        showErrorText(message)
                        return
                    }
                    // Execution then goes on to the shared block below, which sets the message
                    // text again according to the failure type.
                    showErrorMessage(R.string.general_error)
                }
            }

            else -> {}
        }
        clearAccountState()
        val failure = state.failure
        // NetworkErrorResult gets the network message; ApiError2, HttpError and HttpErrorFailure
        // get the login-failed message; any other failure, including null, gets the general error.
        if (failure is Failure.NetworkErrorResult ) {
            showErrorMessage(R.string.network_error)
        } else if (failure is Failure.ApiError2 || failure is Failure.HttpError || failure is Failure.HttpErrorFailure) {
            showErrorMessage(R.string.error_login_failed)
        } else {
            showErrorMessage(R.string.general_error)
        }
    }

    /**
     * Picks the footer and button text for added-account callers versus a primary sign-up; without
     * extras, callerId stays NONE and the layout defaults stay.
     */
    private fun applyCallerLabels() {
        if (intent.extras != null) {
            callerId = intent.getIntExtra(
                "caller_id",
                CallerType.NONE.ordinal
            )
            binding.footerText.setText(
                if (callerId != CallerType.NONE.ordinal) R.string.multi_step_3_description_desc else R.string.multi_step_3_description
            )
            binding.closeButton.setText(
                if (callerId != CallerType.NONE.ordinal) R.string.done else R.string.multi_step_next
            )
        }
    }

    /**
     * Last step of the chain. When the first agreement entry has an id, the user must accept it on
     * SetupEulaActivity; otherwise the account is saved here and the user is sent on directly.
     */
    private fun onEulaSuccess(eula: EulaResponseModel?) {
        dialogHelper?.dismissDialog()
        if (eula == null) return
        AnalyticsTracker.instance.logEvent("GET_USER_AGREEMENT_SUCCESS");
        if (eula.content != null && eula.content!!.size > 0 && eula.content!![0].id != null) {
            val invitationId = eula.content!![0].id
            // The agreement entry's id is stored into the invitationId field of the pending
            // account before handing over.
            userAccount?.invitationId = invitationId
            val intent = Intent(this, SetupEulaActivity::class.java)
            intent.putExtra("url", eula.content!![0].content)
            intent.putExtra("caller_id", callerId)
            startActivityForResult(intent, 100)
            // Finishing through finishWithEula sets eulaNavigated, so onDestroy leaves the account
            // for the agreement screen.
            finishWithEula(eula.content!![0].content!!)
        } else {
            val b = userAccountManager
            val account: UserAccount?
            try {
                account = userAccount
                if (account != null) {
                    // Saving can throw when the account limit is reached or the account is
                    // invalid; both cases show an error and stay on this screen without
                    // navigating.
                    b.saveAccount(account)
                    preferences.putBoolean("is_logged_in", true)
                    // Only non-ADD_ACCOUNT callers make the new account the analytics user.
                    if(callerId != CallerType.ADD_ACCOUNT.ordinal){
                        b.setAnalyticsUser(account)
                    }
                }
            } catch (e: AccountLimitException) {
                showErrorMessage(R.string.multi_accounts_limit_error)
                return
            } catch (e: InvalidAccountException) {
                showErrorText(e.message.orEmpty())
                return
            }

            // when no EULA available, we go to home.
            var loginIntent = Intent()
            // NONE and ADD_SELECT_ACCOUNT land on HomeActivity, ADD_ACCOUNT returns to
            // MultiAccountActivity.
            if (callerId == CallerType.NONE.ordinal) {
                loginIntent = Intent(this, HomeActivity::class.java)
            } else if (callerId == CallerType.ADD_ACCOUNT.ordinal) {
                loginIntent = Intent(this, MultiAccountActivity::class.java)
            }
            else if (callerId == CallerType.ADD_SELECT_ACCOUNT.ordinal) {
                loginIntent = Intent(this, HomeActivity::class.java)
            }

            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // CLEAR_TASK with NEW_TASK drops the signup screens from the back stack, so Back
            // cannot return into signup.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            //passing data to home activity
            loginIntent.putExtra("USER_ACCOUNT", userAccount)

            //passing the data back to multiaccount activity
            val intent = Intent()
            intent.putExtra("USER_ACCOUNT", userAccount)
            loginIntent.putExtra("USER_ACCOUNT", userAccount)
            // The result intent carries the account back to an activity that started this one for
            // a result, such as the multi-account flow.
            setResult(RESULT_OK, intent)
            // Runs after the intents already hold userAccount; for ADD_ACCOUNT callers the account
            // is kept.
            clearAccountState()
            startActivity(loginIntent)
            finishSignup()
        }
    }


    /**
     * Both success (true) and the tolerated preference failure (false) reach here; only null stops
     * the chain.
     */
    private fun onPreferenceSuccess(success: Boolean?) {
        if (success == null) return
        fetchEulaWithDialog()
    }

    /**
     * Second step: a login result is usable only when it carries an account id, which becomes the
     * account's uniqueIdentifier.
     */
    private fun onLoginSuccess(auth: Identity?) {
        dialogHelper?.dismissDialog()
        if (auth == null) return
        if (auth.account == null || auth.account.id == null) {
            clearAccountState()
            showErrorMessage(R.string.authentication_error)
            return
        }
        userAccount?.identity = auth
        // Primary sign-ups become the primary, selected account; added accounts get false for
        // both.
        userAccount?.isPrimaryAccount = callerId == CallerType.NONE.ordinal //if caller is ADD_ACCOUNT, i.e. secondary sign up mark as false
        userAccount?.isSelected = callerId == CallerType.NONE.ordinal
        userAccount?.uniqueIdentifier = auth.account.id
        // Starts the account with default preferences, including the configured default speed
        // limit, before they are sent by savePreferences.
        userAccount?.preferences =
            UserPreferences(
                true,
                emptyList(),
                AppConfig.defaultSpeedLimit,
                0,
                java.util.ArrayList(),
                0,
                java.util.ArrayList()
            )
        AnalyticsTracker.instance.identify(userAccount)
        AnalyticsTracker.instance.logEvent("LOGIN_SUCCESS");
        savePreferencesWithDialog()
    }

    private fun savePreferencesWithDialog() {
        // True when the stored app_locale equals the multi_step_language_es_key string resource.
        val languageChanged = preferences.getString("app_locale") == getString(R.string.multi_step_language_es_key)
        dialogHelper?.showTextDialog(this, getString(R.string.signing_up))
        viewModel.savePreferences(languageChanged)
    }

    /**
     * Handles the view model's generic failure stream: a network failure gets its own message,
     * every other non-null failure the general one.
     */
    private fun showError(f: Failure?) {
        dialogHelper?.dismissDialog()
        if (f == null) return
        if (f is Failure.NetworkErrorResult) {
            showErrorMessage(R.string.network_error)
        } else {
            showErrorMessage(R.string.general_error)
        }
    }

    /**
     * Shows a string resource in the inline error banner; each call posts its own 10000 ms hide.
     */
    private fun showErrorMessage(message: Int) {
        dialogHelper?.dismissDialog()
        binding.errorLayout.textView.text = getString(message)
        binding.errorLayout.setFlag(true)

        // hide the error view after 10 seconds.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ hideError() }, 10000)
    }

    private fun showErrorText(message: String) {
        dialogHelper?.dismissDialog()
        binding.errorLayout.textView.text = message
        binding.errorLayout.setFlag(true)

        // hide the error view after 10 seconds.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ hideError() }, 10000)
    }

    private fun hideError() {
        binding.errorLayout.setFlag(false)
    }

    /**
     * Always logs the view model out; the pending account is cleared unless the user was handed to
     * the agreement screen.
     */
    override fun onDestroy() {
        isDestroyed(true)
        viewModel.logout()
        if (!eulaNavigated) {
            clearAccountState()
        }
        binding.emailField.removeTextChangedListener(textWatcher)
        UiUtils.hideKeyboardIfFocused(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_button -> {
                hideError()
                AppUtils.hideKeyboardAndResetMode(this)
                // validateForm shows its own message on failure, so an invalid form simply does
                // nothing more here.
                val isFormValid = validateForm()
                if (isFormValid) {
                    emailId = binding.confirmField.text.toString()
                    // resume from the step that failed before
                    if (viewModel.state != 6 && viewModel.state != 0) {
                        proceedFromState()
                        return
                    }
                    if (isUserAccountManagerReady()) {
                        if(callerId == CallerType.NONE.ordinal){
                            AnalyticsTracker.instance.logEvent("TAP_SIGN_UP_STEP3_CONTINUE")
                        }else{
                            AnalyticsTracker.instance.logEvent("TAP_STEP3_REGISTER_AND_ADD")
                        }
                        // A primary sign-up that is not yet logged in but has a stored biometric
                        // session resets app data before creating the account.
                        if(callerId == CallerType.NONE.ordinal && !preferences.getBooleanOrDefault("is_logged_in", false)){
                            if(preferences.getBooleanOrDefault("is_biometric_session", false)){
                                AnalyticsTracker.instance.logEvent("CLEAN_UP_STORED_BIOMETRIC_SESSION");
                                AppUtils2.resetAppData(this)
                            }
                        }
                        dialogHelper?.showTextDialog(this, resources.getString(R.string.signing_up))
                        val b = userAccountManager
                        val email = emailId
                        val password = binding.passwordField.text.toString().trim { it <= ' ' }
                        // The account is built from the confirm field text as its email and the
                        // trimmed password field text.
                        val account = b.createBasicAccount(email, password)
                        userAccount = account
                        userAccount?.invitationId = invitationId
                        // First network step; its result arrives in onAccountSuccess or in
                        // handleFailure with code 6.
                        viewModel.acceptInvitation(invitationId, userAccountManager.getAuthorizationHeader())
                    } else {
                        showErrorMessage(R.string.general_error)
                    }
                }
            }

            R.id.term_of_service -> {
                AnalyticsTracker.instance.logEvent("TAP_BUTTON_MOBILE_TERMS_SIGNUP");
                // Show Terms of Service web page.
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("webview", AppConfig.TERMS_AND_CONDITIONS)
                startActivity(intent)
            }

            R.id.footer_text -> {
                AnalyticsTracker.instance.logEvent("TAP_ON_CUSTOMER_SUPPORT_SIGNUP");
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
            }

            else -> {}
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows. The password
     * field must be non-empty and match PASSWORD_REGEX, the confirm field must be non-empty after
     * trimming, and the email field text must equal the untrimmed password exactly.
     */
    private fun validateForm(): Boolean {
        val password = binding.passwordField.text.toString()
        if (password.isEmpty()) {
            showErrorMessage(R.string.reg_error_password)
            return false
        }
        val confirmPassword = binding.confirmField.text.trim()
        if (confirmPassword.isEmpty()) {
            showErrorMessage(R.string.reg_error_confirm_password)
            return false
        }
        if (!AppUtils2.matchesRegex(PASSWORD_REGEX, binding.passwordField.text.toString())
        ) {
            showErrorMessage(R.string.reg_error_password_complexity)
            return false
        }
        val emailID = binding.emailField.text.toString()
        if (emailID.isEmpty()) {
            showErrorMessage(R.string.reg_error_email)
            return false
        }
        if (password != emailID) {
            showErrorMessage(R.string.reg_error_email_and_password_mismatch)
            return false
        }

        return true
    }

    /**
     * Runs once the invitation is accepted: logs the pin extra, then moves on to login unless the
     * activity was already destroyed.
     */
    private fun onAccountSuccess(acc: Invitation?) {
        dialogHelper?.dismissDialog()
        if (acc == null) return
        val map = HashMap<String, Any?>()
        map["pin"] = intent?.extras?.getString("user_pin_id").orEmpty()
        AnalyticsTracker.instance.logEventWithMap("SIGN_UP_SUCCESS", map);
        if (wasDestroyed) return

        // The id returned by the server replaces the invitation id read from the intent.
        userAccount?.invitationId = acc.id
        BaseApplication.setAuthToken("")
        loginWithDialog()
    }

    private fun loginWithDialog() {
        // Skips starting login when the activity is already finishing.
        if (this.isFinishing) return
        dialogHelper?.showTextDialog(this, resources.getString(R.string.signing_up))
        viewModel.login()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.instance.trackPage("SCREEN_SIGNUP_STEP_THREE");
    }

    /**
     * Pressing the keyboard's Go action on the email field acts like tapping the continue button.
     */
    private val onEditorAction = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            binding.closeButton.performClick()
            return@OnEditorActionListener true
        }
        false
    }

    /**
     * Treats a touch release near the trailing icon as a show/hide tap. The hit zone is three icon
     * widths from the field's right edge: with right 1000 and a 48-pixel icon, rawX of 856 or more
     * toggles. rawX is screen-based while right is parent-relative, so the zone assumes the field
     * sits near the screen's left edge.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.password_field -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (event.rawX >= (binding.passwordField.right - 3 * binding.passwordField
                            .compoundDrawables[drawableEnd].bounds.width())
                    ) {
                        togglePasswordVisibility(binding.passwordField)
                        return true
                    }
                }
            }

            // Touches on the confirm view test and toggle emailField.
            R.id.confirm_field -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (event.rawX >= (binding.emailField.right - 3 * binding.emailField
                            .compoundDrawables[drawableEnd].bounds.width())
                    ) {
                        togglePasswordVisibility(binding.emailField)
                        return true
                    }
                }
            }

            R.id.footer_text -> {
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
            }

            else -> {}
        }
        // Returning false lets other touches, including footer taps, reach normal click handling.
        return false
    }

    /**
     * Swaps between masked and plain text and the matching eye icon, keeping focus and placing the
     * cursor at the end of the text.
     */
    private fun togglePasswordVisibility(editText: EditText) {
        val drawableRes =
            if (passwordVisible) R.drawable.ic_visibility_off_black_24dp else R.drawable.ic_visibility_black_24dp
        if (passwordVisible) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            editText.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        passwordVisible = !passwordVisible
    }

    /**
     * Live feedback on the email field: the done icon appears only when its trimmed text matches
     * PASSWORD_REGEX and equals the trimmed password; otherwise the eye icon matching
     * passwordVisible is shown.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val drawableRightPassword = if (passwordVisible)
                R.drawable.ic_visibility_black_24dp
            else
                R.drawable.ic_visibility_off_black_24dp
            val password = binding.passwordField.text.toString().trim { it <= ' ' }
            val email = binding.emailField.text.toString().trim { it <= ' ' }
            if (binding.emailField.text.isEmpty() || !AppUtils2.matchesRegex(PASSWORD_REGEX, password) || email != password
            ) {
                binding.emailField.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    drawableRightPassword,
                    0
                )
            } else {
                binding.emailField.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0, R.drawable.ic_done_black_5dp, 0
                )
            }

            if (binding.emailField.text.length < 0 ||
                !AppUtils2.matchesRegex(PASSWORD_REGEX, email)
            ) {
                binding.emailField.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0, drawableRightPassword, 0
                )
            } else {
                // Needs equal untrimmed lengths as well, so "Abcdefg1!" against "Abcdefg1! " keeps
                // whatever icon the block above set.
                if (binding.emailField.text.length == binding.passwordField.text.length
                    && email == password
                ) {
                    binding.emailField.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, R.drawable.ic_done_black_5dp, 0
                    )
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }


    /**
     * Marks the hand-off to the agreement screen before finishing so onDestroy skips
     * clearAccountState; content is not used here.
     */
    fun finishWithEula(content: String) {
        this.eulaNavigated = true
        dialogHelper?.dismissDialog()
        finish()
    }

    fun finishSignup() {
        dialogHelper?.dismissDialog()
        this.finish()
    }

    /**
     * Repeats only the step recorded in viewModel.state; any other value does nothing.
     */
    private fun proceedFromState() {
        when (viewModel.state) {
            2 -> loginWithDialog()
            3 -> fetchEulaWithDialog()
            5 -> savePreferencesWithDialog()
            else -> {}
        }
    }

    private fun fetchEulaWithDialog() {
        dialogHelper?.showTextDialog(this, getString(R.string.signing_up))
        viewModel.fetchEula()
    }

    /**
     * Added-account callers keep the current account so the existing session survives a failed or
     * abandoned sign-up; every other caller drops it.
     */
    private fun clearAccountState() {
        if (this.callerId != CallerType.ADD_ACCOUNT.ordinal) {
            userAccount = null
            userAccountManager.setCurrentAccount(null)
        }
    }

    companion object {
        /**
         * Requires at least 8 characters with a lowercase letter, an uppercase letter, a digit and
         * one of the listed symbols; for example "Abcdefg1!" passes and "abcdefg1!" fails for lack
         * of an uppercase letter.
         */
        private const val PASSWORD_REGEX =
            "^(?=.{8,})(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#\$%^&+=\\-_\"':;!*\\(\\)<>?\\.,/]).*\$"
    }
}
