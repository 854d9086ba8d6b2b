/*
 * Shows a support screen whose list items report taps by numeric id to onSupportClick, which sends
 * an email, dials the support number or opens the account-deactivation web page. The email path
 * goes through verifyDeviceSerial. If the account has no stored device serial but has an asset id,
 * it shows a loading dialog and asks the view model to load paired devices. The two observers
 * registered in onCreate then dismiss that dialog and continue: a device result, or any failure
 * that is not an HTTP error, leads on to the email chooser.
 */
package com.callador.goldstar.account.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.map.BaseActivity
import com.callador.goldstar.R
import com.callador.goldstar.account.SupportAdapter
import com.callador.goldstar.model.PairedDevices
import app.config.AppConfig
import app.dialog.DialogHelper
import com.callador.goldstar.core.exception.Failure
import extensions.observeFailure
import extensions.observe
import app.presenter.DeviceSupportViewModel
import app.ui.binding.ListBinding
import app.util.AppUtils
import app.util.UiUtils

class SupportActivity : BaseActivity(), SupportAdapter.OnSupportClickListener {

    /**
     * A single dialog instance is kept so the observers can dismiss the loading text shown in
     * verifyDeviceSerial.
     */
    private val loadingHelper = DialogHelper()
    private val viewModel by viewModels<DeviceSupportViewModel>()
    /**
     * These ids are the values compared in onSupportClick; any other id falls through the when and
     * does nothing.
     */
    private val emailSupportId = 0
    private val callSupportId = 1
    private val deleteAccountSupportId = 2
    lateinit var binding: ListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are registered before any view model call below can post a result.
        observe(viewModel.devices, ::onDeviceResponseRecevied)

        observeFailure(viewModel.failureLiveData, ::handleFailure)

        val window = window
        UiUtils.setStatusBarColor(window, R.color.deep_ocean1)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_support)

        val view = binding.root
        applyInsertsIfRequired(view)

        val assetData = assetData

        binding.emptyText.text = assetData?.getAssetData()

        // Falls back to an empty string when there is no account or asset, so unpairAsset always
        // gets a non-null id.
        val id = userAccount?.asset?.id ?: ""

        viewModel.unpairAsset(id)

        setupToolbar()
        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.refreshDevices()
    }

    override fun onSupportClick(supportId: Int) {
        when (supportId) {
            emailSupportId -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_EMAIL_SUPPORT")
                verifyDeviceSerial()
            }
            callSupportId -> {
                // Stays false unless a current account with a dealer exists, so without a dealer
                // the tap opens the deactivation page instead of dialing.
                var isBelnoRoSupported = false
                if (userAccountManager.currentAccount != null) {
                    if (userAccountManager.currentAccount!!.myDealer != null) {
                        isBelnoRoSupported = userAccountManager.currentAccount!!.myDealer!!.isBelnoRoSupported
                    }
                }
                if (isBelnoRoSupported) {
                    AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_CALL_SUPPORT")
                    launchCallSupport()
                } else {
                    AnalyticsTracker.getInstance().logEvent("TAP_DELETE_ACCOUNT_SUPPORT")
                    val url = AppConfig.accountDeactivationUrl
                    openUrl(url)
                }
            }
            deleteAccountSupportId -> {
                AnalyticsTracker.getInstance().logEvent("TAP_DELETE_ACCOUNT_SUPPORT")
                val url = AppConfig.accountDeactivationUrl
                openUrl(url)
            }
        }
    }

    private fun launchCallSupport() {
        AppUtils.dialNumber(this, AppConfig.supportPhone)
    }

    private fun buildSupportSubject(): String {
        return "Support ${getString(R.string.app_string)} 3.8.0"
    }

    /**
     * An HTTP error shows the account update dialog and sends no email; any other failure,
     * including null, still sends the email, only without a refreshed serial.
     */
    private fun handleFailure(failure: Failure?) {
        loadingHelper.dismissInfoDialog()
        if (failure is Failure.HttpErrorFailure) {
            showAccountUpdateDialog(loadingHelper)
        } else {
            sendSupportEmail()
        }
    }

    /**
     * Any exception from startActivity is caught, so a link that no app can open leaves the screen
     * unchanged.
     */
    private fun openUrl(url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        try {
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * A null device only dismisses the dialog and sends no email. A serial that is blank after
     * trimming is not stored, but the email is still sent.
     */
    private fun onDeviceResponseRecevied(device: PairedDevices?) {
        loadingHelper.dismissInfoDialog()
        if (device == null) return

        val account = userAccount
        if (account != null) {
            // The trim drops leading and trailing spaces and control characters, so " AB12\n" is
            // stored as "AB12".
            if (!TextUtils.isEmpty(device.deviceRef?.serialNumber?.trim { it <= ' ' })) {
                account.deviceSerial = device.deviceRef?.serialNumber?.trim { it <= ' ' }
                userAccountManager.updateAccount(account)
            }
        }
        sendSupportEmail()
    }

    // Without a stored serial, the paired devices are loaded first so the email can include it
    private fun verifyDeviceSerial() {
        // A serial made only of whitespace counts as missing and triggers the device load.
        val deviceSerial = userAccount?.deviceSerial?.trim { it <= ' ' }
        if (!TextUtils.isEmpty(deviceSerial)) {
            sendSupportEmail()
        } else {
            val assetId = userAccount?.asset?.id
            if (assetId != null) {
                // The dialog is skipped while the activity is finishing, but loadDevices still
                // runs, so the observer still fires.
                if (!isFinishing) {
                    loadingHelper.showTextDialog(this, getString(R.string.loading_parings))
                }
                viewModel.loadDevices()
            } else {
                sendSupportEmail()
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter =
            SupportAdapter(this, userAccountManager)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.emptyState.toolbar)
        binding.emptyState.titleText.text = getString(R.string.toolbar_support)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.emptyState.toolbar.setNavigationIcon(R.drawable.ic_arrow)
    }

    private fun sendSupportEmail() {
        // The body is built by the view model from the app name, the account (which may be null)
        // and the stored logged-in flag.
        val emailBody = viewModel.buildSupportEmail(
            getString(R.string.app_string), userAccount, preferences.getBoolean("is_logged_in")
        )

        val i = Intent(Intent.ACTION_SEND)
        // The email item type together with the chooser lets the user pick which app sends the
        // message.
        i.type = "vnd.android.cursor.item/email"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfig.supportEmail))

        i.putExtra(Intent.EXTRA_SUBJECT, buildSupportSubject())
        i.putExtra(Intent.EXTRA_TEXT, emailBody)

        startActivity(Intent.createChooser(i, "Send email..."))
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After finish, the result still comes from super, since the when returns nothing
            // itself.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_SUPPORT")
    }
}
