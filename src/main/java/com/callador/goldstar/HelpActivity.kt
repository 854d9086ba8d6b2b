/*
 * Support screen that offers links to password and PIN recovery, a support phone number and a
 * support email address. onCreate wires up the layout, toolbar and recovery links. onClick sends
 * taps on the phone and email containers to the dialler or to an email chooser. The email's
 * subject and body are built from string resources, a fixed version number and the device's OS and
 * model.
 */
package com.callador.goldstar

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import app.map.BaseActivity
import app.ui.binding.OnboardingBinding
import com.callador.goldstar.forgotpassword.ForgotPasswordActivity
import com.callador.goldstar.forgotpin.ForgotPinActivity
import app.config.AppConfig
import app.dialog.DialogHelper
import app.util.AppUtils

class HelpActivity : BaseActivity(), View.OnClickListener {

    private val helper = DialogHelper()
    private var binding: OnboardingBinding? = null

    /**
     * Read from the BUNDLE_NO_SIGNIN_INSTANCE extra and forwarded only to the password recovery
     * screen, and only when it is true.
     */
    private var noSignInInstance = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_help)
        binding?.rootLayout?.let { applyInsertsIfRequired(it, false) }

        // The binding forwards clicks from the layout to onClick, which reacts only to
        // button_container and link_container.
        binding?.setClickListener(this)

        hideOptionalView()

        setupToolbar()

        if (intent.hasExtra("BUNDLE_NO_SIGNIN_INSTANCE")) {
            noSignInInstance = intent.getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false)
        }

        //forgot Password
        binding?.titleText?.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            intent.putExtra("help_link_display", false)
            if (noSignInInstance){
                intent.putExtra("BUNDLE_NO_SIGNIN_INSTANCE", noSignInInstance)
            }
            startActivity(intent)
        })
        binding?.noteText?.setText(getString(R.string.forgot_password_detail))

        //forgot Pin
        binding?.subtitleText?.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, ForgotPinActivity::class.java)
            intent.putExtra("help_link_display", false)
            startActivity(intent)
        })
        binding?.detailText?.setText(getString(R.string.forgot_security_pin_detail))

        binding?.buttonText?.setText(AppUtils.formatPhone(AppConfig.supportPhone))
        binding?.linkText?.setText(AppConfig.supportEmail)

        // Marking these text views as selected lets any marquee ellipsizing set in the layout
        // start scrolling, because a TextView marquee runs only while the view is selected or
        // focused.
        binding?.headerText?.setSelected(true)
        binding?.hintText?.setSelected(true)
        binding?.buttonText?.setSelected(true)
        binding?.linkText?.setSelected(true)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_SUPPORT")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.includedLayout?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.contact_support_hyphen))
        binding?.includedLayout?.toolbar?.setNavigationIcon(R.drawable.ic_back_arrow)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The home arrow finishes the activity, and the item is still passed to the superclass,
        // whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun hideOptionalView() {
        binding?.leftPanel?.visibility = View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_container -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_CALL_SUPPORT")
                callSupport()
            }
            R.id.link_container -> {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_EMAIL_SUPPORT")
                sendEmail()
            }
        }
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The email MIME type and createChooser let the user pick the mail app; EXTRA_EMAIL takes
        // an array even for a single address.
        intent.type = "vnd.android.cursor.item/email"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfig.supportEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, buildEmailSubject())
        intent.putExtra(Intent.EXTRA_TEXT, buildEmailBody())
        startActivity(Intent.createChooser(intent, getString(R.string.chooser_send_email)))
    }

    /**
     * Produces, for example, "<subject header> <product name> 3.8.0", using the same fixed version
     * as the body.
     */
    private fun buildEmailSubject(): String = "${getString(R.string.contact_support_subject_header)} ${getString(
        R.string.product_name)} 3.8.0"

    private fun buildEmailBody(): String {

        // Each section is a blank line, the title, a delineator line and the content, for example
        // "\n\n<version label>\n<delineator>\n3.8.0".
        fun formattedLine(title: String, content: String): String =
            "\n\n$title\n${getString(R.string.contact_support_delineator)}\n$content"

        var body = getString(R.string.product_name) + " " + getString(R.string.contact_support_app_label)
        body = body.plus(formattedLine(getString(R.string.contact_support_version_label), "3.8.0"))
        // The test environment value is chosen only if the literal "goldstar" contains "Staging",
        // which it does not, so production is reported.
        body = body.plus(formattedLine(getString(R.string.contact_support_environment_label),
            if ("goldstar".contains("Staging")) getString(R.string.contact_support_environment_value_test)
            else getString(R.string.contact_support_environment_value_production)
        ))
        body = body.plus(formattedLine(getString(R.string.contact_support_os_label), Build.VERSION.RELEASE))
        body = body.plus("\n\n" + getString(R.string.contact_support_phone_label))
            .plus("\n" + getString(R.string.contact_support_device_delineator))
            .plus(("\n " + Build.MANUFACTURER + " " + Build.MODEL).trim { it <= ' ' })
        // Ends with the message label and a blank line, leaving room for the user's own text.
        body = body.plus("\n\n" + getString(R.string.contact_support_message_label) + "\n\n")

        return body
    }

    private fun callSupport() {
        AppUtils.dialNumber(this, AppConfig.supportPhone)
    }
}
