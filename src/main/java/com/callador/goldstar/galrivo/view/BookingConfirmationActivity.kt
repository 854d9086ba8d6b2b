/*
 * Collects a customer's details to book an appointment at a shop chosen on an earlier screen,
 * shows that shop and slot, and submits the form through BookingViewModel. onCreate reads the
 * shop, date and slot from intent extras, puts the shop id and server slot on the view model, and
 * subscribes to its result and failure streams before binding the views. The submit button
 * validates the fields in a fixed order and only then calls the view model. On success a
 * confirmation dialog appears, and its OK returns RESULT_OK to the caller; a network failure
 * offers a retry that reruns the whole submit path.
 */
package com.callador.goldstar.galrivo.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import app.booking.BookingViewModel
import app.map.BaseActivity
import com.callador.goldstar.R
import com.android.consumerapp.model.AssetData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.GalriVoAppointmentModel
import app.ui.binding.RegistrationFormBaseBinding
import app.dialog.DialogHelper
import app.dialog.SnackbarManager
import extensions.observe
import app.util.AppUtils
import app.util.loadImage

class BookingConfirmationActivity : BaseActivity() {
    private val viewModel: BookingViewModel by viewModels()
    private val dialogHelper: DialogHelper by lazy { DialogHelper() }
    private lateinit var binding: RegistrationFormBaseBinding

    /**
     * Set in onCreate from intent extras and read by bindShopDetails and handleAppointmentSuccess,
     * so the screen must be started with extras carrying selected_date and selected_slot strings.
     */
    private lateinit var shopData: Data
    private lateinit var selectedSlot: String
    private lateinit var selectedDate: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_booking_confirmation)
        applyInsertsIfRequired(binding!!.root)

        userAccountManager.currentAccount?.asset?.let {
            // set the vehicle name and vin
            val assetName: AssetData = AssetData()
            assetName.setAssetData(it.make, it.model, it.year, "")
            binding!!.captionText.text = assetName.getAssetData()
            binding!!.titleText.text = it.vin
        }

        intent?.extras?.let {
            // API 33 and above use the typed getParcelable, while older releases read an untyped
            // Parcelable and cast it; in both cases a missing or wrong-typed value gives an empty
            // Data.
            shopData = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("shop_data", Data::class.java)
            } else it.getParcelable<Parcelable>("shop_data") as? Data) ?: Data()
            viewModel.shopId = shopData.id

            selectedDate = it.getString("selected_date") as String
            selectedSlot = it.getString("selected_slot") as String

            // Unlike the displayed date and slot, this server-side slot may be null; it is the
            // value handed to the view model and logged to analytics.
            val appointmentSlot = it.getString("selected_server_slot")
            viewModel.bookingSlot = appointmentSlot
        }

        // Observers are registered before the submit button is wired, so every result of
        // submitBooking reaches these handlers.
        observe(viewModel.bookingResult, ::handleAppointmentSuccess)
        observe(viewModel.failureLiveData, ::handleAppointmentFailure)

        setupToolbar(binding!!.toolbar, getString(R.string.Your_Detail), R.drawable.ic_arrow_back)
        bindShopDetails()

        val properties: HashMap<String, Any?> = HashMap()
        properties["selectedDateTime"] = this.viewModel.bookingSlot ?: ""
        properties["shopName"] = this.shopData.name ?: ""
        AnalyticsTracker.getInstance().logEventWithMap(
            "BOOKING_USER_DETAIL_SCREEN",
            properties
        )
    }

    override fun onStart() {
        super.onStart()
        AppUtils.hideKeyboardAndResetMode(this)
    }

    private fun bindShopDetails() {
        // show the selected shop and appointment slot
        binding!!.hintText.text = shopData.name
        binding!!.errorText.text =
            "${shopData.address}, ${shopData.city}, ${shopData.state}, ${shopData.postcode}"
        binding!!.helperText.text = shopData.rating
        binding!!.footerText.text = selectedSlot
        binding!!.subtitleText.text = selectedDate
        binding!!.ivShopImage.loadImage(shopData.image_url)
        // Each tap runs the full validate-and-submit path in submitBooking.
        binding!!.submitButton.setOnClickListener { submitBooking() }
    }

    private fun getErrorColor(): Int {
        return ContextCompat.getColor(this, R.color.red_common)
    }

    fun handleAppointmentSuccess(model: GalriVoAppointmentModel?) {
        // The message is three pieces joined by TextUtils.concat: the date and slot line coloured
        // red_common, the shop name in bold, and the address in two plain lines. Concat keeps the
        // spans, which is why the result can be cast to Spanned.
        val spannable: Spannable = SpannableString("$selectedDate $selectedSlot\n")
        spannable.setSpan(ForegroundColorSpan(getErrorColor()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val boldSpan = SpannableString("${shopData.name}\n")
        boldSpan.setSpan(StyleSpan(Typeface.BOLD), 0, boldSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val greyDesc = "${shopData.address}\n${shopData.city}, ${shopData.state} ${shopData.postcode}"

        dialogHelper.showSpannedDialog(
            this, R.string.booking_confirmed,
            TextUtils.concat(spannable, boldSpan, greyDesc) as Spanned,
            R.string.ok
        ) { _, _ ->
            val intent = Intent()
            // The caller learns of the booking through this result extra, and the activity closes
            // only when the user taps OK.
            intent.putExtra("booking_complete", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Logged as soon as the dialog is shown, not when it is dismissed; a null model logs an
        // empty UUID.
        val properties: HashMap<String, Any?> = HashMap()
        properties["bookingSlot"] = this.viewModel.bookingSlot ?: ""
        properties["booking_UUID"] = model?.uuid ?: ""
        properties["shopName"] = this.shopData.name ?: ""
        properties["shopId"] = this.viewModel.shopId ?: ""
        AnalyticsTracker.getInstance().logEventWithMap(
            "BOOKING_FORM_SUBMIT_SUCCESS",
            properties
        )
    }

    fun handleAppointmentFailure(failure: Failure?) {
        // Null and any failure other than a network error fall to the dialog branch.
        when (failure) {
            is Failure.NetworkErrorResult -> {
                // The snackbar action reruns submitBooking, so the fields are validated again with
                // whatever they now hold before retrying.
                SnackbarManager.showSnackbar(this, binding!!.root) { submitBooking() }
            }

            else -> {
                // With a null listener, OK only closes the dialog and the user stays on the form.
                dialogHelper.showButtonDialog(
                    this,
                    R.string.taking_longer_title,
                    R.string.taking_longer_desc,
                    R.string.ok, null
                )
            }
        }
    }

    /**
     * Checks description, first name, last name, phone and email in that order and stops at the
     * first invalid field, so at most one field shows an error per submit.
     */
    private fun validateForm(): Boolean {
        var isValid = validateUiField(binding!!.editDesc, binding!!.editDescTil)
        if (isValid) {
            isValid = validateUiField(binding!!.editFirstName, binding!!.editFirstNameTil)
            if (isValid) {
                isValid = validateUiField(binding!!.editLastName, binding!!.editLastNameTil)
                if (isValid) {
                    isValid = validateUiField(binding!!.editPhone, binding!!.editPhoneTil)
                    if (isValid) {
                        isValid = validateUiField(binding!!.editEmail, binding!!.editEmailTil)
                    }
                }
            }
        }
        return isValid
    }

    private fun clearErrorStates() {
        binding!!.editFirstNameTil.isErrorEnabled = false
        binding!!.editLastNameTil.isErrorEnabled = false
        binding!!.editPhoneTil.isErrorEnabled = false
        binding!!.editEmailTil.isErrorEnabled = false
        binding!!.editDescTil.isErrorEnabled = false
    }

    /**
     * Recognises the phone and email fields by comparing against the binding's views and applies
     * their format check first, then the non-blank check shared by all fields; a description of
     * three spaces trims to empty and fails with validation_required.
     */
    private fun validateUiField(requiredField: TextInputEditText, inputLayout: TextInputLayout): Boolean {
        if (requiredField == binding!!.editPhone) {
            // Counts the untrimmed text, so exactly ten characters are needed: nine digits fail,
            // ten digits plus a trailing space fail, and an empty field shows add_valid_phone
            // rather than validation_required.
            if (requiredField.text?.length != 10) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = getString(R.string.add_valid_phone)
                return false
            }

        }
        if (requiredField == binding!!.editEmail) {
            // Matches the trimmed text against Android's email pattern; an empty field also fails
            // here, so it gets add_valid_email instead of validation_required.
            if (!Patterns.EMAIL_ADDRESS.matcher(requiredField.text?.trim().toString()).matches()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = getString(R.string.add_valid_email)
                return false
            }
        }

        if (requiredField.text?.trim().toString().isEmpty()) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = getString(R.string.validation_required)
            return false
        }
        return true
    }

    /**
     * Errors from the previous attempt are cleared before validating, so only the field failing
     * this time is marked.
     */
    private fun submitBooking() {
        AppUtils.hideKeyboardAndResetMode(this)
        clearErrorStates()
        if (validateForm()) {
            // Values are passed trimmed, in the order first name, last name, phone, email,
            // description.
            viewModel.submitBooking(
                binding!!.editFirstName.text?.trim().toString(),
                binding!!.editLastName.text?.trim().toString(),
                binding!!.editPhone.text?.trim().toString(),
                binding!!.editEmail.text?.trim().toString(),
                binding!!.editDesc.text?.trim().toString()
            )
        }
    }

    companion object
}

// The views of activity_booking_confirmation under the names this screen gives them.
private val RegistrationFormBaseBinding.editDesc get() = emailInput
private val RegistrationFormBaseBinding.editDescTil get() = emailLayout
private val RegistrationFormBaseBinding.editEmail get() = passwordInput
private val RegistrationFormBaseBinding.editEmailTil get() = passwordLayout
private val RegistrationFormBaseBinding.editFirstName get() = phoneInput
private val RegistrationFormBaseBinding.editFirstNameTil get() = phoneLayout
private val RegistrationFormBaseBinding.editLastName get() = nameInput
private val RegistrationFormBaseBinding.editLastNameTil get() = nameLayout
/**
 * validateUiField finds the phone field by comparing against the view this getter returns, so this
 * mapping decides which input gets the ten-character rule; the email getter plays the same role
 * for the email pattern.
 */
private val RegistrationFormBaseBinding.editPhone get() = addressInput
private val RegistrationFormBaseBinding.editPhoneTil get() = addressLayout
private val RegistrationFormBaseBinding.ivShopImage get() = headerImage
private val RegistrationFormBaseBinding.submitButton get() = actionText
