/*
 * Runs the sign-in screen, which either logs in with typed credentials or restores a stored
 * account through a biometric prompt, in plain sign-in or in an add-account mode chosen by
 * callerId. A credential login moves through a chain of view model LiveData results: submitLogin,
 * then performSignIn, then handleApiSuccessGetUserToken, then handleLoginSuccess, then
 * onFetchPreferenceSuccess, then onPreferenceComplete, then proceedAfterLogin, and last
 * handleEulaSuccess. handleFailure can cut in at any step. The chain shares activeAccount, the
 * repository's current account and the preference flags "is_logged_in" and "is_biometric_session".
 * Its last step opens the EULA screen, opens home or returns the account to the caller.
 * isEulaShown decides whether onDestroy wipes the account being built.
 */
package com.callador.goldstar.signin.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.consumerapp.model.Identity
import com.android.consumerapp.model.UserToken
import com.android.consumerapp.model.user.UserPreferences
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.eula.SetupEulaActivity
import com.callador.goldstar.forgotpassword.ForgotPasswordActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.EulaResponseModel
import com.callador.goldstar.signin.viewmodel.LoginFailure
import com.callador.goldstar.signin.viewmodel.SignInViewModel
import com.callador.goldstar.signup.view.SignupStepOneActivity
import analytics.AnalyticsTracker
import app.config.AppConfig
import app.config.CallerType
import app.dialog.DialogHelper
import app.exceptions.AccountLimitException
import com.callador.goldstar.core.exception.Failure
import app.exceptions.InvalidAccountException
import extensions.LiveDataObserver
import app.util.AppUtils2 as AppUtils
import app.ui.binding.FormBaseBinding2
import app.util.UiUtils
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class SignInActivity : BaseSignInActivity(), View.OnClickListener, View.OnTouchListener,
    TextView.OnEditorActionListener {
    /**
     * Assigned in onCreate before any listener is attached; the watchers, handlers and error
     * helpers all read it.
     */
    private lateinit var binding: FormBaseBinding2
    private val signInViewModel: SignInViewModel by viewModels()
    private val viewLoader = DialogHelper()

    /**
     * The executor, prompt and prompt info are built in onCreate before prefillUsername runs,
     * because that call may start authenticate at once.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Holds whichever dialog was shown last, so the cancel and retry handlers can dismiss it; each
     * new dialog replaces it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by markEulaShown once the EULA screen is started; onDestroy then keeps the account so
     * the EULA flow can go on with it.
     */
    private var isEulaShown: Boolean = false
    /**
     * Set to true in handleLoginSuccess once a non-null identity arrives.
     */
    private var isIdentityLoaded: Boolean = false

    /**
     * Ordinal of a CallerType read from the "caller_id" extra; NONE means plain sign-in, and any
     * other value means an add-account flow.
     */
    private var callerId: Int = CallerType.NONE.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signin)
        applyInsertsIfRequired(binding.formLayout, false)
        binding.firstField.isSelected = true
        binding.setClickListener(this)
        binding.setTouchListener(this)
        binding.setEditorActionListener(this)
        // Must run before prefillUsername, because shouldUseBiometricRestore checks callerId.
        setupSignInMode()
        // Back presses go to navigateBackAndFinish, which clears both the active and the current
        // account before finishing.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.sign_in)
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_close)

        // Another screen can close this one with RESULT_OK by broadcasting this action locally;
        // the receiver is unregistered in onDestroy.
        val iF = IntentFilter("CLOSE_ADD_ACCOUNT_SCREEN")
        LocalBroadcastManager.getInstance(this).registerReceiver(closeAddAccountReceiver, iF)
        // Setting the initial state before the listener is attached means this assignment does not
        // fire the listener.
        binding.switchToggle.isChecked = preferences.isBiometricAuthEnabled()
        // Turning the switch off needs a confirmation only while a stored biometric session could
        // be restored, because confirming wipes app data; otherwise the new state is just stored.
        binding.switchToggle.setOnCheckedChangeListener { compoundButton, b ->
            if (!b) {
                if (canSignInWithBiometric()) {
                    dialog = viewLoader.showConfirmDialog(
                        this,
                        R.string.dialog_title_biometric_disabled,
                        R.string.dialog_message_biometric_disabled,
                        R.string.action_confirm,
                        R.string.action_cancel,
                        { _, _ ->
                            preferences.setBiometricAuthEnabled(b)
                            AnalyticsTracker.getInstance().logEvent("SIGNIN_WITH_BIOMETRIC_DISABLED")
                            // Confirming wipes the stored session and empties the username field,
                            // so a prefilled stored username is not submitted afterwards.
                            AppUtils.resetAppData(this)
                            AnalyticsTracker.getInstance().logEvent("CLEAN_UP_STORED_BIOMETRIC_SESSION")
                            binding.inputTwo.setText("")
                        },
                        { _, _ ->
                            dialog?.dismiss()
                            // Cancelling sets the switch back on, which re-enters this listener
                            // with b true and stores "enabled" again.
                            compoundButton.isChecked = true
                        })
                } else {
                    preferences.setBiometricAuthEnabled(b)
                    AnalyticsTracker.getInstance().logEvent("SIGNIN_WITH_BIOMETRIC_DISABLED")
                }
            } else {
                if (b) {
                    preferences.setBiometricAuthEnabled(b)
                    AnalyticsTracker.getInstance().logEvent("SIGNIN_WITH_BIOMETRIC_ENABLED")
                }
            }
        }
        // Together the two watchers keep the sign-in button enabled only while both fields hold
        // text.
        binding.inputTwo.addTextChangedListener(passwordWatcher)
        binding.inputOne.addTextChangedListener(usernameWatcher)

        // Each LiveData feeds one step of the login chain; the view model decides when each one
        // fires.
        LiveDataObserver.observe(this, signInViewModel.userTokenLiveData, ::handleApiSuccessGetUserToken)
        LiveDataObserver.observe(this, signInViewModel.identityLiveData, ::handleLoginSuccess)
        LiveDataObserver.observe(
            this, signInViewModel.fetchPreferenceLiveData, ::onFetchPreferenceSuccess
        )
        LiveDataObserver.observe(
            this, signInViewModel.preferenceCompleteLiveData, ::onPreferenceComplete
        )
        LiveDataObserver.observe(this, signInViewModel.eulaLiveData, ::handleEulaSuccess)
        LiveDataObserver.observe(this, signInViewModel.failureLiveData, ::handleFailure)

        // The main executor makes the prompt callbacks run on the UI thread, so they can show
        // dialogs and start activities directly.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int, errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    // Lockouts are logged apart from other errors, but every error, cancellations
                    // included, goes to handleBiometricError, which picks the response.
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_LOCKOUT")
                    } else {
                        AnalyticsTracker.getInstance().logEvent("BIOMETRIC_AUTHENTICATION_FAILED")
                    }
                    handleBiometricError(errorCode)
                }

                // An unrecognised attempt keeps the prompt open; only error and success callbacks
                // end it.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // Success restores the stored current account without any network login.
                    navigateToHome()

                }
            })
        // The subtitle is formatted once here with the current account's username.
        // setConfirmationRequired(false) lets passive biometrics succeed without an extra tap.
        promptInfo =
            BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.biometric_restore_dialog_title))
                .setSubtitle(
                    getString(
                        R.string.biometric_restore_dialog_subtitle, userRepository.currentAccount?.identity?.user?.username
                    )
                ).setNegativeButtonText(getString(R.string.action_cancel))
                .setConfirmationRequired(false).build()

        // Called last, after the prompt exists, because it may call authenticate straight away.
        prefillUsername()
    }

    /**
     * False means the password is masked; togglePasswordVisibility flips it after swapping the
     * transformation and icon.
     */
    private var passwordVisible = false

    /**
     * Closes the loading dialog, shows the message in the section header and hides it after ten
     * seconds. The delayed hides are never cancelled, so a timer posted by an earlier call still
     * runs on its own schedule.
     */
    private fun showErrorResource(errorResId: Int) {
        viewLoader.dismissInfoDialog()

        binding.sectionHeader.textView.text = getString(errorResId)
        binding.sectionHeader.setFlag(true)
        Handler(Looper.getMainLooper()).postDelayed({ hideError() }, TimeUnit.SECONDS.toMillis(10))
    }

    /**
     * Same as showErrorResource but takes raw text, such as an exception message.
     */
    private fun showErrorMessage(message: String) {
        viewLoader.dismissInfoDialog()

        binding.sectionHeader.textView.text = message
        binding.sectionHeader.setFlag(true)
        Handler(Looper.getMainLooper()).postDelayed({ hideError() }, TimeUnit.SECONDS.toMillis(10))
    }

    private val closeAddAccountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                // Only the close action finishes the screen, passing the broadcast intent back as
                // the result.
                if (intent.action == "CLOSE_ADD_ACCOUNT_SCREEN") {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * When the launch intent has extras, a caller_id other than NONE shows the sub-account
     * caption, the "add account" button label and the signup link, and hides the biometric column.
     * For example, with ADD_ACCOUNT the label is add_account, secondField is visible and
     * leftColumn is gone. Extras without caller_id fall back to NONE.
     */
    private fun setupSignInMode() {
        intent.extras?.let {
            callerId = intent.getIntExtra("caller_id", CallerType.NONE.ordinal)
            binding.captionText.text = getString(
                if (callerId != CallerType.NONE.ordinal) R.string.sign_into_your_sub_account else R.string.forgotten_password_message,
            )
            binding.firstField.text = getString(if (callerId != CallerType.NONE.ordinal) R.string.add_account else R.string.signin)
            if (callerId != CallerType.NONE.ordinal) binding.secondField.visibility = View.VISIBLE else binding.secondField.visibility = View.GONE
            binding.leftColumn.visibility = if (callerId == CallerType.NONE.ordinal && AppUtils.isBiometricAvailable(this)) View.VISIBLE else View.GONE
        } ?: run {
            // Without extras, as launch() starts it, the biometric column depends only on hardware
            // availability.
            binding.leftColumn.visibility = if (AppUtils.isBiometricAvailable(this)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets isClosing and tells the view model to cancel pending work before cleanup. The account
     * is cleared unless the EULA screen was started.
     */
    override fun onDestroy() {
        isClosing = true
        signInViewModel.cancelPending()
        if (!isEulaShown) clearAccountAndSession()
        binding.inputOne.removeTextChangedListener(usernameWatcher)
        binding.inputTwo.removeTextChangedListener(passwordWatcher)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeAddAccountReceiver)
        super.onDestroy()
    }

    /**
     * Clears the active account and, outside ADD_ACCOUNT mode, the repository's current account as
     * well.
     */
    private fun clearAccountAndSession() {
        setActiveAccount(null)
        clearStoredAccount()
    }

    private fun clearStoredAccount() {
        // Only ADD_ACCOUNT keeps the repository's current account; every other mode,
        // ADD_SELECT_ACCOUNT included, clears it.
        if (callerId != CallerType.ADD_ACCOUNT.ordinal) userRepository.setCurrentAccount(null)
    }

    /**
     * Checks inputTwo first and then inputOne; the first empty one shows its error and the method
     * returns false. Trimming every char up to ' ' drops spaces and control characters, so a field
     * holding only "   " counts as empty.
     */
    private fun validateInputs(): Boolean {
        if (binding.inputTwo.text.toString().trim { it <= ' ' }
                .isEmpty()
        ) {
            showErrorResource(R.string.empty_email)
            return false
        }

        if (binding.inputOne.text.toString().trim().isEmpty()) {
            showErrorResource(R.string.empty_password)
            return false
        }
        return true
    }

    private fun submitLogin() {
        if (validateInputs()) {
            if (callerId == CallerType.NONE.ordinal) {
                // In plain sign-in, a stored biometric session left while logged out is wiped
                // before logging in with typed credentials.
                if (!preferences.getBooleanOrDefault("is_logged_in", false) && preferences.getBooleanOrDefault("is_biometric_session", false)) {
                    AnalyticsTracker.getInstance().logEvent("CLEAN_UP_STORED_BIOMETRIC_SESSION")
                    AppUtils.resetAppData(this)
                }
            }
            performSignIn()
        }
    }

    /**
     * The loading dialog is skipped while finishing, since a dialog cannot attach to a finishing
     * window. The username comes from inputTwo and the password from inputOne, both trimmed.
     */
    private fun performSignIn() {
        UiUtils.hideKeyboardIfFocused(this)
        if (!isFinishing) {
            viewLoader.showTextDialog(
                this, getString(R.string.logging_in)
            )
        }

        val username = binding.inputTwo.text.toString().trim { it <= ' ' }
        val password = binding.inputOne.text.toString().trim { it <= ' ' }
        // Holds the username for the length of the login; handleLoginSuccess and
        // onPreferenceComplete clear it again.
        BaseApplication.sessionStore.username = username
        setActiveAccount(userRepository.createBasicAccount(username, password))
        // If no active account exists, an empty header is sent.
        signInViewModel.login(activeAccount?.authorizationHeader.orEmpty())
    }

    /**
     * If the password is visible, it is masked and the "show" icon appears; otherwise it is
     * revealed and the "hide" icon appears. Focus and the cursor move to the end of the text so
     * typing continues after the last character.
     */
    private fun togglePasswordVisibility() {
        if (passwordVisible) {
            binding.inputOne.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            binding.inputOne.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        val drawableId =
            if (passwordVisible) R.drawable.pf_ic_show_password else R.drawable.pf_ic_hide_password
        binding.inputOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
        binding.inputOne.requestFocus()
        binding.inputOne.setSelection(binding.inputOne.text.length)
        passwordVisible = !passwordVisible
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_SIGN_IN")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.firstField -> {
                hideError()
                AnalyticsTracker.getInstance().logEvent(
                    if (callerId != CallerType.NONE.ordinal) "TAP_BUTTON_SIGNIN_ADD_ACCOUNT"
                    else "TAP_BUTTON_SIGNIN_SIGNIN"
                )
                submitLogin()
            }

            R.id.secondField -> {
                openSignup()
            }

            R.id.forgot -> {
                AnalyticsTracker.getInstance().logEvent(
                    "TAP_BUTTON_FORGOTYOURPASSWORD_SIGNIN"
                )
                openForgotPassword()
            }

            R.id.getHelp -> {
                startActivity(Intent(this, HelpActivity::class.java))
            }

            // Retries the biometric restore; nothing happens unless shouldUseBiometricRestore
            // holds.
            R.id.leftColumn -> prefillUsername()
        }
    }

    /**
     * Attached to inputOne. Unlike validateInputs it does not trim, so whitespace enables the
     * button but submitLogin still rejects it.
     */
    private val usernameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(text: Editable?) {
            binding.firstField.isEnabled = ((!text?.toString().isNullOrEmpty()
                    && binding.inputTwo.text.toString().isNotEmpty()))
        }
    }

    /**
     * Attached to inputTwo, with the same both-fields-non-empty rule as usernameWatcher.
     */
    private val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(text: Editable?) {
            binding.firstField.isEnabled = (text.toString().isNotEmpty()
                    && binding.inputOne.text.toString().isNotEmpty())

        }
    }

    private fun openSignup() {
        val intent = Intent(this, SignupStepOneActivity::class.java)
        // Passes the mode on, so signup knows whether it is adding an account.
        intent.putExtra("caller_id", callerId)
        startActivity(intent)
    }

    private fun openForgotPassword() {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
        overridePendingTransition(R.anim.push_up_in, R.anim.hold)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (view.id) {
            R.id.inputOne -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Treats an ACTION_UP whose raw X falls within three widths of the end
                    // drawable from the field's right edge as a tap on the icon. For example,
                    // right 1000 and icon width 48 give a threshold of 856. Returning true
                    // consumes the touch.
                    if (event.rawX >= (binding.inputOne.right - 3 * binding.inputOne.compoundDrawables[2].bounds.width())) {
                        // your action for drawable click event
                        togglePasswordVisibility()
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // Done validates and then clicks the button, which validates again in submitLogin.
            // Returning true consumes Done even when validation fails, so the error shows and the
            // field keeps focus.
            EditorInfo.IME_ACTION_DONE -> {

                if (validateInputs()) {
                    binding.firstField.performClick()
                }
                return true
            }
        }
        return false
    }

    /**
     * A null token is ignored. A non-blank token is stored on the active account before the
     * identity is fetched. A blank one ends the chain with the generic error.
     */
    private fun handleApiSuccessGetUserToken(token: UserToken?) {
        if (token != null) {
            if (token.token.trim { it <= ' ' } != "") {
                activeAccount?.token = token.token
                signInViewModel.fetchIdentity()
            } else {
                viewLoader.dismissInfoDialog()

                if (!isFinishing) showErrorResource(R.string.err_msg_oops_error)
            }
        }
    }

    private fun handleLoginSuccess(identity: Identity?) {
        identity?.let {
            isIdentityLoaded = true
            // Without an account id the login is abandoned and the half-built account is cleared.
            if (it.account?.id != null) {
                activeAccount?.identity = identity
                // An account signed in in plain mode becomes the primary and selected one;
                // accounts added from another mode are neither.
                activeAccount?.isPrimaryAccount =
                    callerId == CallerType.NONE.ordinal
                activeAccount?.isSelected = callerId == CallerType.NONE.ordinal
                // A fresh account with no preferences gets defaults, including
                // AppConfig.defaultSpeedLimit as the speed limit.
                val preference = activeAccount?.preferences ?: UserPreferences(
                    true, emptyList(), AppConfig.defaultSpeedLimit, 0L, ArrayList(), 0, ArrayList()
                )
                activeAccount?.uniqueIdentifier = identity.account.id
                activeAccount?.preferences = preference

                // Analytics identity and primary-user properties are set only for a plain sign-in.
                if (callerId == CallerType.NONE.ordinal) {
                    AnalyticsTracker.getInstance().identify(activeAccount)
                    AnalyticsTracker.getInstance()
                        .setUserProperty("isPrimaryUser", "true")
                    AnalyticsTracker.getInstance()
                        .setSuperProperty("isPrimaryUser", "true")
                }
                // The identity confirms the login, so the held username is no longer needed.
                BaseApplication.sessionStore.username = ""
                signInViewModel.fetchPreferences()
            } else {
                clearAccountAndSession()
                showErrorResource(R.string.Unexpected_error)
            }
        }
    }

    private fun onFetchPreferenceSuccess(success: Boolean?) {
        // Any non-null value, true or false, continues the chain.
        success?.let {
            // The device's language is saved first, as the start does; the locale update is told
            // whether the saved locale equals the default.
            AppUtils.isLocaleUpdateRequired(preferences, this)
            signInViewModel.updateLocale(preferences.getString("app_locale") == getString(R.string.app_locale_default))
        }
    }

    /**
     * Any non-null value continues. The parameter named preferences hides the preferences field
     * inside this method.
     */
    private fun onPreferenceComplete(preferences: Boolean?) {
        preferences?.let {
            BaseApplication.sessionStore.username = ""
            proceedAfterLogin()
        }
    }

    /**
     * Closes the loading dialog and asks for the EULA state; the answer comes to handleEulaSuccess
     * or handleFailure.
     */
    private fun proceedAfterLogin() {
        viewLoader.dismissInfoDialog()

        signInViewModel.checkEula()
    }

    private fun handleEulaSuccess(response: EulaResponseModel?) {
        response?.let {
            // A pending EULA is a response whose first content item has an id; that id is kept on
            // the account as invitationId.
            if (it.content != null && it.content!!.size > 0 && it.content!![0].id != null) {
                activeAccount?.invitationId = response.content!![0].id!!
                val intent = Intent(this, SetupEulaActivity::class.java)
                intent.putExtra("caller_id", callerId)
                intent.putExtra("url", response.content!![0].content)
                startActivity(intent)
                // Marks the EULA as shown so onDestroy keeps the account the EULA screen continues
                // with.
                markEulaShown(response.content!![0].content)

                // In plain sign-in the biometric choice is saved and this screen closes; in the
                // add modes it stays open behind the EULA screen.
                if (callerId == CallerType.NONE.ordinal) {
                    preferences.setBiometricAuthEnabled(binding.switchToggle.isChecked)
                    finish()
                }
            } else {
                // With no pending EULA the account is saved. On a limit or invalid-account error,
                // the error shows and the method returns before anything below runs, so the
                // account stays active.
                activeAccount?.let { user ->
                    try {
                        userRepository.saveAccount(user)
                        // Setting "is_logged_in" makes canSignInWithBiometric and
                        // shouldUseBiometricRestore false from now on.
                        preferences.putBoolean("is_logged_in", true)
                        if (callerId == CallerType.ADD_SELECT_ACCOUNT.ordinal)
                            userRepository.setAnalyticsUser(user)
                    } catch (ex: AccountLimitException) {
                        showErrorResource(R.string.account_limit_reached); return
                    } catch (ex: InvalidAccountException) {
                        showErrorMessage(ex.message.orEmpty()); return
                    }
                    clearStoredAccount()
                }

                if (callerId == CallerType.NONE.ordinal) {
                    preferences.setBiometricAuthEnabled(binding.switchToggle.isChecked)
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    // NEW_TASK with CLEAR_TASK removes this screen and all earlier ones, so back
                    // from home does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent); hideLoading()
                } else {
                    // In the add modes the saved account goes back to the caller under
                    // "USER_ACCOUNT".
                    val intent = Intent()
                    intent.putExtra("USER_ACCOUNT", activeAccount)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Sets isEulaShown and closes the loading dialog; the url argument is not read.
     */
    private fun markEulaShown(url: String) {
        isEulaShown = true
        viewLoader.dismissInfoDialog()
    }

    private fun hideLoading() {
        viewLoader.dismissInfoDialog()
    }

    /**
     * A code-specific step runs first: code 2 logs a sub-account failure in the add modes, 3
     * clears the current account, and 4 or 5 blank the saved locale and go on to the EULA check.
     * Then every failure clears the account and shows an error chosen by its type. For example,
     * code 4 with a NetworkErrorResult blanks the locale, requests the EULA, clears the account
     * and shows the connection error.
     */
    private fun handleFailure(failure: LoginFailure?) {
        viewLoader.dismissInfoDialog()

        failure?.let {
            when (failure.code) {
                2 -> {
                    if (callerId != CallerType.NONE.ordinal) {
                        AnalyticsTracker.getInstance().logEvent("ADD_SUB_ACCOUNT_FAIL")
                    }
                }
                3 -> userRepository.setCurrentAccount(null)
                4, 5 -> {
                    preferences.putString("app_locale", "")
                    proceedAfterLogin()
                }
            }
            clearAccountAndSession()
            val error = failure.failure
            when (error) {
                is Failure.NetworkErrorResult -> showErrorResource(R.string.err_msg_connection_error)
                is Failure.ApiError2, is Failure.HttpError, is Failure.HttpErrorFailure -> {
                    showErrorResource(R.string.invalid_credentials)
                }
                else -> showErrorResource(R.string.err_msg_oops_error)
            }
        }
    }

    private fun hideError() {
        binding.sectionHeader.setFlag(false)
    }

    /**
     * Enabled from the start, so it always intercepts back presses.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBackAndFinish()
        }
    }

    /**
     * Unlike clearStoredAccount, this clears the current account in every mode, ADD_ACCOUNT
     * included.
     */
    private fun navigateBackAndFinish() {
        setActiveAccount(null)
        userRepository.setCurrentAccount(null)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's close icon takes the same path as back.
            android.R.id.home -> navigateBackAndFinish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * True when a stored biometric session exists while logged out and there are saved accounts
     * plus a current account; it decides whether turning the switch off must confirm and wipe.
     */
    private fun canSignInWithBiometric(): Boolean {
        return !preferences.getBooleanOrDefault("is_logged_in", false) && preferences.getBooleanOrDefault("is_biometric_session", false) && userRepository.getAccounts().isNotEmpty() && userRepository.currentAccount != null
    }

    /**
     * Puts the stored username into inputTwo and starts the prompt, but only when every condition
     * of shouldUseBiometricRestore holds.
     */
    private fun prefillUsername() {
        if (shouldUseBiometricRestore()) {
            binding.inputTwo.setText("")
            binding.inputTwo.setText(userRepository.currentAccount?.identity?.user?.username.orEmpty())
            startBiometricPrompt()
        }
    }

    /**
     * Rechecks the switch and hardware because the retry dialog also comes here; if either fails,
     * the unable-to-process path offers logout.
     */
    private fun startBiometricPrompt() {
        if (preferences.isBiometricAuthEnabled() && AppUtils.isBiometricAvailable(this)
        ) {
            dialog?.dismiss()
            AnalyticsTracker.getInstance().logEvent("BIOMETRIC_PROMPT_RESTORE_ACCOUNT")
            biometricPrompt.authenticate(promptInfo)
        } else {
            handleBiometricError(BiometricPrompt.ERROR_UNABLE_TO_PROCESS)
        }
    }

    /**
     * Cancellation codes only log. Lockout and unable-to-process show a single-button dialog that
     * logs out and restarts. Any other code offers retry or cancel. Each dialog is shown only
     * while the activity is alive.
     */
    private fun handleBiometricError(errorCode: Int) {
        alertDialog?.dismiss()

        when (errorCode) {
            BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> AnalyticsTracker.getInstance()
                .logEvent("TAP_BIOMETRIC_RESTORE_ACCOUNT_CANCEL")

            BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                if (!isFinishing && !isDestroyed) {
                    AnalyticsTracker.getInstance()
                        .logEvent("BIOMETRIC_AUTHENTICATION_LOCKOUT_SHOW_ALERT")
                    dialog = viewLoader.showButtonDialog(
                        this,
                        R.string.biometric_authentication_failed_title,
                        R.string.biometric_authentication_locked,
                        R.string.logout_and_restart,
                    ) { _, _ ->
                        AnalyticsTracker.getInstance()
                            .logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_LOGOUT_OPTION")
                        AppUtils.logoutAndRestart(this, 1)
                    }
                }
            }

            BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> {
                if (!isFinishing && !isDestroyed) {
                    AnalyticsTracker.getInstance()
                        .logEvent("BIOMETRIC_AUTHENTICATION_UNABLE_TO_PROCESS_ALERT")
                    dialog = viewLoader.showButtonDialog(
                        this,
                        R.string.biometric_authentication_failed_title,
                        R.string.biometric_authentication_unable_process,
                        R.string.logout_and_restart
                    ) { _, _ ->
                        AnalyticsTracker.getInstance()
                            .logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_LOGOUT_OPTION")
                        AppUtils.logoutAndRestart(this, 1)
                    }
                }
            }

            else -> {
                if (!isFinishing && !isDestroyed) {
                    AnalyticsTracker.getInstance()
                        .logEvent("BIOMETRIC_AUTHENTICATION_FAILED_SHOW_ALERT")
                    dialog = viewLoader.showConfirmDialog(
                        this,
                        R.string.biometric_authentication_failed_title,
                        R.string.biometric_authentication_failed,
                        R.string.retry,
                        R.string.action_cancel,
                        { _, _ ->
                            AnalyticsTracker.getInstance()
                                .logEvent("TAP_BIOMETRIC_AUTHENTICATION_FAILED_RETRY_OPTION")
                            startBiometricPrompt()
                        },
                        { _, _ ->
                            dialog?.dismiss()
                        })
                }
            }
        }
    }

    private fun navigateToHome() {
        // With no current account nothing happens and the screen stays as it is.
        userRepository.currentAccount?.let {
            setActiveAccount(it)
            preferences.putBoolean("is_logged_in", true)
            userRepository.setAnalyticsUser(it)
            AnalyticsTracker.getInstance().logEvent("RESTORE_STORED_ACCOUNT")
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
    /**
     * Requires plain sign-in, biometric hardware, the switch on, a logged-out state, the
     * biometric-session flag, saved accounts and a current account; these are
     * canSignInWithBiometric's conditions plus the first three.
     */
    private fun shouldUseBiometricRestore(): Boolean {
        return callerId == CallerType.NONE.ordinal && AppUtils
            .isBiometricAvailable(this) && preferences.isBiometricAuthEnabled() && !preferences.getBooleanOrDefault("is_logged_in", false) && preferences.getBooleanOrDefault("is_biometric_session", false) && userRepository.getAccounts()
            .isNotEmpty() && userRepository.currentAccount != null
    }
    companion object {
        /**
         * Starts with request code 100 and the given caller id; the result comes from
         * handleEulaSuccess or the close broadcast.
         */
        fun startForResult(activity: Activity, callerId: Int) {
            activity.startActivityForResult(
                Intent(
                    activity, SignInActivity::class.java
                ).putExtra("caller_id", callerId), 100
            )
        }

        /**
         * Starts with no extras, so setupSignInMode takes the no-extras branch and callerId stays
         * NONE.
         */
        fun launch(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity, SignInActivity::class.java
                )
            )
        }
    }
}
