/*
 * Lets the user edit profile fields taken from userAccount and sends the changes through
 * ProfileViewModel. onCreate binds the layout, takes over back presses, subscribes to the view
 * model's done, edited-info and failure LiveData, and then setupViews fills the inputs and
 * attaches the text watchers. Each edit calls markSaving and passes the trimmed value to the view
 * model. The save button checks the input, shows a progress dialog and calls save, and the result
 * comes back through onApiSuccess or handleFailure, which both dismiss that dialog first. Back and
 * home both go through confirmExit, which asks for confirmation while isSaving() is true.
 */
package com.callador.goldstar.account.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.android.consumerapp.model.UserInfo
import com.callador.goldstar.R
import com.callador.goldstar.account.AccountRow
import com.callador.goldstar.core.exception.Failure
import app.ui.binding.FormToolbarBaseBinding
import app.dialog.DialogHelper
import extensions.ErrorDisplay
import extensions.observe
import extensions.observeFailure
import app.util.PhoneNumbers
import app.presenter.ProfileViewModel

class EditProfileActivity : HiltEditProfileActivity() {

    lateinit var binding: FormToolbarBaseBinding
    private val viewModel: ProfileViewModel by viewModels()

    private var dialogs = DialogHelper()

    /**
     * Handles clicks from the exit confirmation dialog that confirmExit shows.
     */
    private var exitDialogListener = DialogInterface.OnClickListener { di, which ->
        onExitDialogClick(di,which)
    }

    private fun onExitDialogClick(di: DialogInterface, which: Int){
        // The positive button closes the activity and drops the edits; any other button only
        // dismisses the dialog, so the user stays on the screen.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                finish()
            }
            else -> dialogs.dismissInfoDialog()

        }
    }

    /**
     * Enabled from the start, so every back press goes to confirmExit instead of finishing
     * directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { confirmExit() }
    }

    /**
     * called from observable in onCreate
     */
    private fun enablesSave(state: UserInfo?) {
        // This method only ever enables the button and nothing in it turns the button back off.
        if (viewModel.isSaving() && viewModel.validateInput(this)) {
            binding.cursorButton.apply {
                isEnabled = true
                setBackgroundResource(R.color.button_ripple)
                setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.white))
            }
        }
    }

    private fun handleFailure(failure: Failure?) {

        // Removes the saving dialog shown by saveProfile before any error is shown.
        dialogs.dismissInfoDialog()

        // An AccountRow failure is shown as field errors, with title on emailLayout and subtitle
        // on phoneLayout. Any other failure goes to ErrorDisplay, and both of its callbacks retry
        // saveProfile.
        if(failure is AccountRow){
            binding.emailLayout.error = failure.title
            binding.phoneLayout.error = failure.subtitle
        }else{
            ErrorDisplay.showError(binding.root, failure,{
                saveProfile()
            },{
                saveProfile()
            })
        }
    }

    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The listener is removed before setText, because setText would otherwise call
            // afterTextChanged again without end.
            binding.emailInput.removeTextChangedListener(this)

            s?.let {
                try{
                    // If formatPhone throws, the text stays as typed, the view model is not
                    // updated and only a debug log is written.
                    val userFormatNo = PhoneNumbers.formatPhone(it.toString()).trim()
                    binding.emailInput.setText(userFormatNo)
                    viewModel.setPhone(userFormatNo)
                    binding.emailInput.apply {
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the formatted text.
                        setSelection(text?.length ?: 0)
                    }
                }catch (e:Exception){
                    Log.d("PhoneFormatter",e.toString())
                }
            }

            // Attached again on every path, including a null s or a failed format.
            binding.emailInput.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any keystroke calls markSaving, before afterTextChanged stores the value.
            viewModel.markSaving()
        }

    }

    private fun setupViews() {

        setupToolbar()

        // Fields are filled before any watcher is attached, so this seeding does not call
        // markSaving.
        binding.nameInput.apply {
            setText(userAccount?.asset?.color ?: "")
            setSelection(text?.length ?: 0)
        }

        // If identity or user is null, these three inputs stay empty.
        userAccount?.identity?.user?.let {

            binding.addressInput.setText(it.username)

            binding.emailInput.apply {
                setText(it.phone ?: "")
                setSelection(text?.length ?: 0)
            }

            binding.phoneInput.apply {
                setText(it.email ?: "")
                setSelection(text?.length ?: 0)
            }
        }

        binding.emailInput.addTextChangedListener(phoneWatcher)

        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setEmail(s.toString().trim())
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.markSaving()
            }

        })

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setColor(s.toString().trim())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.markSaving()
            }

        })

        // Hides the keyboard so that it does not cover the saving dialog or an error.
        binding.cursorButton.setOnClickListener {

            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus?.windowToken, 0)

            saveProfile()
        }
    }

    private fun onApiSuccess(done: Boolean?) {

        dialogs.dismissInfoDialog()

        // Only an explicit false keeps the screen open. For example, done = null still sets
        // RESULT_OK and finishes.
        if (done == false) return

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through confirmExit, and the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            confirmExit()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun confirmExit() {

        // With pending edits the user must confirm in a dialog; otherwise the activity finishes at
        // once.
        if(viewModel.isSaving()){
            dialogs.showDualButtonDialog(
                this,
                R.string.edit_profile_learn_more,
                R.string.edit_profile_cancel,
                R.string.edit_profile_yes,
                R.string.edit_profile_no,
                exitDialogListener
            )
        }else{
            finish()
        }
    }

    private fun setupToolbar() {
        (setSupportActionBar(binding.toolbar.toolbar))
        setupToolbar(
            binding.toolbar.toolbar,
            this.getString(R.string.edit_profile),
            R.drawable.ic_new_back
        )

        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun saveProfile() {

        // Invalid input returns before any dialog is shown or any save starts.
        if (!viewModel.validateInput(this))
            return

        dialogs.showTextDialog(this,getString(R.string.saving_profile))

        // The result arrives later through the observers set up in onCreate.
        viewModel.save()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        applyInsertsIfRequired(binding.root)

        // The callback is tied to this activity's lifecycle, so it stops with it.
        onBackPressedDispatcher.addCallback(this,backPressedCallback)

        // These observers are registered before setupViews, so save results and edited-info
        // updates reach onApiSuccess, enablesSave and handleFailure.
        with(viewModel) {
            observe(getDoneLiveData(), ::onApiSuccess)
            observe(editedUserInfo, ::enablesSave)
            observeFailure(failureLiveData, ::handleFailure)
        }

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy on every destroy, including configuration changes.
        viewModel.cancelUpdates()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reloads when a running instance gets a new intent; the inputs are not filled again here,
        // because setupViews only runs in onCreate.
        viewModel.loadFromAccount()
    }
}
