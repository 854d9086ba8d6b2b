/*
 * Runs the third signup screen, which takes a six-character PIN and asks the onboarding view model
 * to verify it against the email and pin id passed in the launching intent. The PIN is typed, or
 * filled from the last six characters of a 17-character code returned by the scanner screen once
 * camera permission is granted. A text watcher enables the continue button only at exactly six
 * characters; tapping it shows a loading dialog and calls verifyPin, and the results come back
 * through three LiveData observers registered in onCreate. A non-empty invitation list opens
 * SignupStepFourActivity; an empty list or a failure shows an inline error that hides itself.
 * Back, the toolbar home button and exitSignup all clear the current account before finishing.
 */
package com.callador.goldstar.signup.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.HelpActivity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.forgotpin.ForgotPinActivity
import com.callador.goldstar.model.Invitation
import com.callador.goldstar.signin.viewmodel.LoginFailure
import analytics.AnalyticsTracker
import app.account.SessionManager
import app.bytes.OnboardingViewModel
import app.config.CallerType
import app.dialog.DialogHelper
import app.ui.binding.ListingActionsBaseBinding
import app.util.AppUtils
import app.util.ErrorMapper
import app.util.UiUtils
import extensions.observe
import extensions.observeFailure
import javax.inject.Inject
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity is its own click, touch and editor-action listener; onCreate wires the first two
 * through the binding and the last on the PIN field.
 */
class SignupStepThreeActivity : SignupBaseActivity(), View.OnClickListener,
    View.OnTouchListener, TextView.OnEditorActionListener {
    private lateinit var binding: ListingActionsBaseBinding

    private val viewModel: OnboardingViewModel by viewModels()
    @Inject
    lateinit var manager: SessionManager
    @Inject
    lateinit var networkUtil: ErrorMapper

    /**
     * Every path that ends verification, success or error, dismisses this dialog through a
     * null-safe call.
     */
    private var loadingDialog: DialogHelper? = DialogHelper()


    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 2 selects the drawable drawn
     * at the field's right edge.
     */
    private val drawableEndIndex = 2

    /**
     * Filled from the intent when continue is tapped, then forwarded to step four on success.
     */
    private var userEmail = ""

    /**
     * Stays at the NONE ordinal unless the intent carries extras; it is forwarded to step four.
     */
    private var callerId: Int = CallerType.NONE.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_step_three)

        applyInsertsIfRequired(binding.rootLayout, false)
        applyCallerTitle()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // onClick and exitSignup read userAccountManager, so this assignment has to happen before
        // either can run.
        userAccountManager = manager
        binding.setClickHandler(this)
        binding.setTouchHandler(this)

        setupToolbar(binding.toolbarInclude.toolbar, "", R.drawable.ic_arrow_back)
        // The button starts disabled because the watcher only runs once the text changes.
        binding.titleView.isEnabled = false
        binding.inputField.addTextChangedListener(pinTextWatcher)
        binding.inputField.setOnEditorActionListener(this)

        observeLiveData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After exiting, the superclass result is still returned.
                exitSignup()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        binding.inputField.removeTextChangedListener(pinTextWatcher)
        UiUtils.hideKeyboardIfFocused(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_SIGNUP_STEP_THREE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 111 matches openScanner; a missing result becomes an empty string, which
        // then fails the length check in fillPinFromScan.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("KEY_SCANNER_RESULT") ?: ""
            fillPinFromScan(result)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done presses the continue button only when it is enabled, and is consumed either way.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.titleView.isEnabled) {
                binding.titleView.performClick()
            }
            return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.input_field && event.action == MotionEvent.ACTION_UP) {
            // A tap on the end drawable of the PIN field opens the scanner
            val bounds = binding.inputField.compoundDrawables[drawableEndIndex].bounds
            // Worked example: with a field right edge of 1000 and a drawable 48 wide, the zone is
            // three drawable widths, so releases at rawX 856 or more count as taps on the icon.
            if (event.rawX >= (binding.inputField.right - bounds.width() * 3)) {
                requestCameraPermission()
                return true
            }
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_view -> {
                hideError()

                AnalyticsTracker.getInstance()
                    .logEvent("TAP_SIGN_UP_STEP2_CONTINUE")

                // Missing extras become empty strings rather than stopping the request.
                val userPinId = intent?.getStringExtra("user_pin_id") ?: ""
                val pin = binding.inputField.text.toString().trim()
                userEmail = intent?.getStringExtra("user_email_id") ?: ""

                // The basic account is built before the PIN is verified, with an empty second
                // argument.
                userAccount = userAccountManager.createBasicAccount(userEmail, "")
                BaseApplication.updateUserEmail(userEmail)
                AppUtils.hideKeyboardAndResetMode(this)

                loadingDialog?.showTextDialog(this, getString(R.string.verifying_account))
                viewModel.verifyPin(userPinId, userEmail, pin)
            }

            R.id.txt_forgot_pin -> {
                val intent = Intent(this@SignupStepThreeActivity, ForgotPinActivity::class.java)
                startActivity(intent)
            }

            R.id.txt_signup_help -> {
                val intent = Intent(this@SignupStepThreeActivity, HelpActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            exitSignup()
        }
    }

    private fun requestCameraPermission() {
        // With permission already granted the scanner opens at once; otherwise the result arrives
        // in onRequestPermissionsResult under code 123.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            openScanner()
        else
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            // An empty result array, as when the request is interrupted, is treated the same as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openScanner()
            else {
                val msg = getString(R.string.camera_permission_denied_msg)
                showTextSnackbar(binding.root, msg)
            }
        }
    }

    private fun applyCallerTitle() {
        if (intent.extras != null) {
            // Any caller type other than NONE selects the fleet wording.
            callerId = intent.getIntExtra("caller_id", CallerType.NONE.ordinal)
            val userOrFleet = getString(
                if (callerId != CallerType.NONE.ordinal)
                    R.string.access_code_fleet_address
                else
                    R.string.access_code_user_address
            )
            binding.dialogView.text = userOrFleet
        }
    }

    private fun handleApiFailure(failure: LoginFailure?) {
        loadingDialog?.dismissInfoDialog()
        // A null failure only closes the dialog and shows nothing.
        failure?.let { showError(it.failure) }
    }

    private fun onPinSuccess(pins: ArrayList<Invitation>?) {
        loadingDialog?.dismissInfoDialog()
        // A null or empty list is handled like a location that was not found.
        if (pins != null && pins.size > 0) {
            val analyticParam: HashMap<String, Any?> = HashMap()
            analyticParam["pin"] = binding.inputField.text.toString().trim()

            AnalyticsTracker.getInstance()
                .logEventWithMap("PIN_VALIDATION_SUCCESS", analyticParam)

            val intent1 = Intent(this, SignupStepFourActivity::class.java)
            // Only the first invitation is used; the PIN is forwarded as typed, while the
            // analytics value above is trimmed.
            intent1.putExtra("user_invitation_id", pins[0].id)
            intent1.putExtra("user_pin_id", binding.inputField.text.toString())
            intent1.putExtra("user_email_id", userEmail)
            intent1.putExtra("caller_id", callerId)
            startActivity(intent1)
        } else {
            loadingDialog?.dismissInfoDialog()
            showErrorMessage(R.string.sign_up_error_3_message_location_not_found)
        }
    }

    private fun showErrorMessage(msgId: Int) {
        loadingDialog?.dismissInfoDialog()
        binding.errorMessageInclude.textView.text = getString(msgId)
        binding.errorMessageInclude.setFlag(true)
        // Each call posts its own hide after 10,000 ms on the main looper; hides posted earlier
        // are not cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            hideError()
        }, 10000)
    }

    private fun hideError() {
        binding.errorMessageInclude.setFlag(false)
    }

    private fun showError(failure: Failure?) {
        loadingDialog?.dismissInfoDialog()

        if (failure != null) {
            val analyticParam: HashMap<String, Any?> = HashMap()
            // Only ApiError2 adds a code; every other failure logs just the error body.
            if (failure is Failure.ApiError2) {
                analyticParam["code"] = failure.code
            }

            // Log Message Error
            analyticParam["errorBody"] = Gson().toJson(networkUtil.toErrorBody(failure))

            AnalyticsTracker.getInstance()
                .logErrorWithMap("PIN_VALIDATION_FAIL", analyticParam)

            // Network failures get the no-network text; all other failure types share the generic
            // message.
            if (failure is Failure.NetworkErrorResult) {
                showErrorMessage(R.string.no_network)
            } else {
                showErrorMessage(R.string.code_exception)
            }
        }
    }

    private val pinTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Exactly six characters are needed, so both five and seven leave the button disabled
            // with the lighter background.
            if ((s != null) && (s.length == 6) ) {
                binding.titleView.setBackgroundResource(R.drawable.button_background_green)
                binding.titleView.isEnabled = true
            } else {
                binding.titleView.setBackgroundResource(R.drawable.button_background_green_lighter)
                binding.titleView.isEnabled = false
            }
        }
    }

    private fun openScanner() {
        val intent = Intent(this@SignupStepThreeActivity, ScannerActivity::class.java)
        // Skips the launch while the activity is finishing.
        if(!isFinishing) {
            startActivityForResult(intent, 111)
        }
    }

    private fun fillPinFromScan(result: String) {
        // Worked example: a 17-character result keeps substring(11), the characters at indices 11
        // to 16, which is exactly the six the watcher requires.
        if (result.length != 17) {
            showErrorMessage(R.string.invalid_vin_length)
            return
        } else {
            // The last six characters of the scanned code are used as the PIN
            binding.inputField.setText(result.substring(result.length - 6))
            // Putting the cursor at the end and clearing focus leaves the filled PIN ready, and
            // setText has already triggered the watcher to enable continue.
            binding.inputField.setSelection(binding.inputField.text?.length ?: 0)

            binding.inputField.clearFocus()
        }
    }

    private fun exitSignup(){
        AppUtils.hideKeyboardAndResetMode(this)

        // Clearing both the manager's current account and the local field discards the account
        // built in onClick.
        userAccountManager.setCurrentAccount(null)
        userAccount = null
        finish()
    }

    private fun observeLiveData() {
        // pins drives success, while both failure streams end in showError, one of them through
        // handleApiFailure.
        observe(viewModel.pins, ::onPinSuccess)
        observe(viewModel.failure, ::handleApiFailure)
        observeFailure(viewModel.failureLiveData, ::showError)
    }
}
