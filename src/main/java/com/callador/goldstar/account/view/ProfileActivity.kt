/*
 * Shows the signed-in account's profile: name, initials, email, phone, app language, and the
 * vehicle with its paired device serial. On create it registers observers on the presenter's
 * device and failure live data, requests devices for the account's asset and fills in the user
 * fields. If a device serial is already stored, asset details are drawn at once; otherwise a
 * loading dialog is shown and fetchDevices is also called. A device response with a non-blank
 * serial saves that serial to the account before asset details are drawn. The edit screen is
 * opened for a result, and a successful return reloads the account and redraws email, phone and
 * color.
 */
package com.callador.goldstar.account.view

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.android.consumerapp.model.Identity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.PairedDevices
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BaseLayoutBinding
import app.dialog.DialogHelper
import extensions.observe
import extensions.observeFailure
import app.presenter.DevicePresenter
import app.util.AppUtils2
import java.util.Locale

@AndroidEntryPoint
class ProfileActivity : HiltProfileActivity() {

    lateinit var binding: BaseLayoutBinding
    /**
     * The loading dialog from startLoading is dismissed on each path that ends loading: the device
     * response, a failure and populateAssetDetails.
     */
    private var progressHelper = DialogHelper()
    private val viewModel: DevicePresenter by viewModels()
    /**
     * Matched in onActivityResult to recognise the return from EditProfileActivity.
     */
    private val editRequestCode = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().trackPage("SCREEN_PROFILE")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        applyInsertsIfRequired(binding.root)

        // Presenter results reach this screen only through these two observers.
        observe(viewModel.devicesLiveData, ::onDeviceResponseRecevied)
        observeFailure(viewModel.failureLiveData, ::handleFailure)
        // An account without an asset sends an empty id.
        viewModel.fetchDevicesForAsset(userAccount?.asset?.id ?: "")

        setupToolbar()
        binding.iconEnd.setOnClickListener { openEditProfile() }
        populateUserDetails()
        // Without a known device serial the paired devices are loaded first
        if (!TextUtils.isEmpty(userAccount?.deviceSerial)) {
            populateAssetDetails()
        } else {
            startLoading()
        }
    }

    /**
     * An HttpErrorFailure shows the account update dialog. Any other failure, null included, still
     * draws whatever asset details the account holds.
     */
    private fun handleFailure(failure: Failure?) {
        progressHelper.dismissInfoDialog()
        when (failure) {
            is Failure.HttpErrorFailure -> showAccountUpdateDialog(progressHelper)
            else -> populateAssetDetails()
        }
    }

    /**
     * A null result only dismisses the dialog and draws nothing. A blank or missing serial leaves
     * the stored serial unchanged.
     */
    private fun onDeviceResponseRecevied(devices: PairedDevices?) {
        progressHelper.dismissInfoDialog()
        if (devices == null) {
            return
        }
        userAccount?.let {
            if (!TextUtils.isEmpty(devices.deviceRef?.serialNumber?.trim())) {
                it.deviceSerial = devices.deviceRef?.serialNumber?.trim()
                userAccountManager.updateAccount(it)
            }
        }
        populateAssetDetails()
    }

    private fun startLoading() {
        progressHelper.showTextDialog(this, getString(R.string.profile_loading_label))
        viewModel.fetchDevices()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending presenter request when the screen is destroyed.
        viewModel.cancelRequest()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun populateUserDetails() {
        val userAccount = userAccountManager.getCurrentAccount()
        val locale = preferences.getPreference("app_locale")
        // The stored locale code becomes a language name with its first letter title-cased. For
        // example, "fr" under a French default locale gives "français", which is shown as
        // "Français".
        var displayName = Locale(locale).displayLanguage
        if (displayName.isNotEmpty()) {
            val firstCharUppercase = if (displayName[0].isLowerCase()) {
                displayName[0].titlecase(Locale.getDefault())
            } else displayName[0].toString()
            displayName = firstCharUppercase + displayName.substring(1)
        }
        binding.label4.text = displayName

        var user: Identity.userModel
        userAccount?.run {
            identity?.run {
                this.user?.let {
                    user = it
                    // Full name and initials are built from the non-blank name parts
                    var fullName = ""
                    var initials = ""
                    // Each name part is added only when it is not blank. For example, first "Ann"
                    // and last "Lee" give "Ann Lee" and "AL". A last name alone, "Lee", gives "
                    // Lee", which is trimmed to "Lee", with initials "L".
                    if (!TextUtils.isEmpty(user.firstName?.trim())) {
                        fullName += user.firstName.toString()
                        initials += user.firstName?.get(0)
                    }
                    if (!TextUtils.isEmpty(user.lastName?.trim())) {
                        fullName = "$fullName ${user.lastName}"
                        initials += user.lastName?.get(0)
                    }

                    if (!TextUtils.isEmpty(fullName.trim())) {
                        binding.subtitle.text = fullName.trim()
                        binding.subtitle.visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty(initials.trim())) {
                        // Initials are upper-cased with the default locale.
                        binding.title.text = initials.trim()
                            .uppercase(Locale.getDefault())
                        binding.title.visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty(user.email?.trim())) {
                        binding.label1.text = user.email?.trim()
                        binding.label1.visibility = View.VISIBLE
                    }

                    if (!TextUtils.isEmpty(user.phone?.trim())) {
                        binding.label2.text =
                            AppUtils2.formatPhoneNumber(user.phone?.trim())
                        binding.label2.visibility = View.VISIBLE
                    }
                    // The username text is set only when not blank; its visibility is not changed
                    // here.
                    if (!user.username.isNullOrBlank()) {
                        binding.label3.text = user.username
                    }
                }
            }
        }
    }


    /**
     * Joins year, make and model with spaces, skipping blank parts. For example, "2019", "Ford"
     * and "F-150" give "2019 Ford F-150". A missing year leaves a leading space that the trim at
     * display removes. Row 5 is shown whenever the account has an asset. Color falls back to the
     * not-available text.
     */
    private fun populateAssetDetails() {
        progressHelper.dismissInfoDialog()
        var asset: Asset
        var name = StringBuilder("")
        userAccount?.asset?.let {
            asset = it
            if (!TextUtils.isEmpty(asset.year?.trim())) name.append(asset.year?.trim())
            if (!TextUtils.isEmpty(asset.make?.trim())) {
                name.append(" " + asset.make?.trim())
            }
            if (!TextUtils.isEmpty(asset.model?.trim())) {
                name.append(" " + asset.model?.trim())
            }
            if (!TextUtils.isEmpty(asset.vin?.trim())) {
                binding.label6.text = asset.vin?.trim()
            }
            binding.row5.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(asset.color?.trim())) {
                binding.label7.text = asset.color?.trim()
            } else {
                binding.label7.text = getString(R.string.profile_not_available_label)
            }
        }

        if (!TextUtils.isEmpty(name.toString().trim())) {

            binding.label5.text = name.toString().trim()
        }


        // Shows the serial from the account, which onDeviceResponseRecevied may just have updated.
        if (!TextUtils.isEmpty(userAccount?.deviceSerial)) {
            binding.label8.text = userAccount?.deviceSerial
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openEditProfile() {
        val intent = Intent(this, EditProfileActivity::class.java)
        startActivityForResult(intent, editRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the edit request reloads the account from userAccountManager and
        // refreshes the labels.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            showTextSnackbar(binding.root, getString(R.string.edit_success_message))
            userAccount = userAccountManager.getCurrentAccount()
            refreshProfileDetails()
        }
    }

    /**
     * Redraws only email, phone and color; name, initials and VIN keep their earlier text. A blank
     * email or phone leaves the previous label unchanged, while a blank color shows the
     * not-available text.
     */
    private fun refreshProfileDetails() {
        if (!TextUtils.isEmpty(userAccount?.identity?.user?.email?.trim())) {
            binding.label1.text = userAccount?.identity?.user?.email?.trim()
        }
        if (!TextUtils.isEmpty(userAccount?.identity?.user?.phone?.trim())) {
            binding.label2.text =
                AppUtils2.formatPhoneNumber(userAccount?.identity?.user?.phone?.trim())
        }

        if (!TextUtils.isEmpty(userAccount?.asset?.color?.trim())) {
            binding.label7.text = userAccount?.asset?.color?.trim()
        } else {
            binding.label7.text = getString(R.string.profile_not_available_label)
        }
    }
}
