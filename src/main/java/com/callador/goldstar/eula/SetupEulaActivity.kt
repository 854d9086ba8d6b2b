/*
 * Shows an end-user agreement in a WebView and sends its acceptance once the reader has reached
 * the end of the text. The agreement arrives as HTML in the "url" extra, beside a sign-up flag and
 * a caller type that steer what happens afterwards. The action button calls acceptEula, which
 * posts a request through TripManager, and its eulaAccepted and failure LiveData then drive
 * onApiSuccess or onApiFailure. On success the current account is saved and the activity routes to
 * a screen chosen by caller type, and onDestroy clears the session unless an account was being
 * added.
 */
package com.callador.goldstar.eula

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.config.CallerType
import app.dialog.DialogHelper
import app.ui.binding.WebViewBinding
import viewmodel.TripManager
import com.callador.goldstar.BaseApplication
import com.callador.goldstar.R
import com.callador.goldstar.account.view.MultiAccountActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.AcceptEulaRequestModel
import app.exceptions.AccountLimitException
import com.callador.goldstar.core.exception.Failure
import app.exceptions.InvalidAccountException
import extensions.observe
import extensions.observeFailure

class SetupEulaActivity : SetupEulaActivityBase(), View.OnClickListener {
    private var url: String? = null
    private var loadingDialog = DialogHelper()
    private lateinit var binding: WebViewBinding
    private var scale = 1.0f
    private var signUpFlag = true
    /**
     * Ordinal of a CallerType read from the caller_id extra; it picks the next screen after
     * acceptance and whether the session is cleared on destroy.
     */
    private var callerId = CallerType.NONE.ordinal



    private val viewModel: TripManager by viewModels()


    /**
     * Shows the updating dialog, then sends a request only if the current account has an
     * invitationId, copied into ssaId; onApiSuccess or onApiFailure dismisses the dialog when a
     * result arrives.
     */
    private fun acceptEula() {
        if (!isFinishing) loadingDialog.showTextDialog(this, getString(R.string.updating_status))
        val account = userAccount

        val request = AcceptEulaRequestModel()

        if (account?.invitationId != null) {
            request.ssaId = userAccount?.invitationId
            viewModel.acceptEula(request)
        }
    }



    /**
     * A null failure only dismisses the dialog, a network failure gets the generic error dialog,
     * and any other failure gets the service error dialog with an OK button.
     */
    private fun onApiFailure(failure: Failure?) {

        loadingDialog.dismissInfoDialog()

        failure?.let { failure ->
            if (failure == Failure.NetworkErrorResult) {
                loadingDialog.showErrorDialog(this)
            } else {
                loadingDialog.showDismissDialog(
                    this,
                    R.string.service_error_title,
                    R.string.service_error_message,
                    R.string.button_ok
                )
            }
        }
    }


    private fun setupWebView() {
        binding.webView.webViewClient = EulaWebViewClient()
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.setDisplayZoomControls(false)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.setButton(binding.actionButton)
        // The WebView starts at the display density as its scale, and onScaleChanged keeps it in
        // step after zooming.
        scale = resources.displayMetrics.density
        binding.webView.setScale(scale)

        binding.headerLayout.visibility = View.VISIBLE
        url?.let {
            // The stored string is HTML markup loaded directly with no base URL, not a page
            // address.
            binding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }

    }

    private fun onApiSuccess(status: Boolean?) {
        loadingDialog.dismissInfoDialog()

        // Runs for any non-null status value, false included; a null status only dismisses the
        // dialog.
        status?.let { status ->
            try {
                val account = userAccountManager.getCurrentAccount()
                if(account != null){
                    userAccountManager.saveAccount(account)
                    preferences.putBoolean("is_logged_in", true)
                    if (callerId != CallerType.ADD_ACCOUNT.ordinal) userAccountManager.setAnalyticsUser(account)
                }
                var intent = Intent()
                // NONE and ADD_SELECT_ACCOUNT both open HomeActivity as a fresh task with the old
                // back stack cleared, while ADD_ACCOUNT opens MultiAccountActivity in the current
                // task, where CLEAR_TOP drops anything above an existing instance.
                if (callerId == CallerType.NONE.ordinal) {
                    intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else if (callerId == CallerType.ADD_ACCOUNT.ordinal) {
                    intent = Intent(this, MultiAccountActivity::class.java)
                } else if (callerId == CallerType.ADD_SELECT_ACCOUNT.ordinal) {
                    intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }

                intent.putExtra("EULA_SIGN_UP", signUpFlag)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("USER_ACCOUNT",account)
                val returnIntent = Intent()
                returnIntent.putExtra("USER_ACCOUNT",account)
                intent.putExtra("USER_ACCOUNT",account)
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            } catch (ex: AccountLimitException) {
                loadingDialog.showOkDialog(
                    this,
                    getString(R.string.account_limit_exceed)
                )
            } catch (ex: InvalidAccountException) {
                loadingDialog.showOkDialog(
                    this,
                    ex.message.orEmpty()
                )
            } catch (ex: Exception) {
                loadingDialog.showOkDialog(
                    this,
                    getString(R.string.service_error_message)
                )
            }
        }
    }

    /**
     * Leaves the current account alone when an account was being added, so the existing session
     * survives.
     */
    private fun clearSession() {
        if (callerId != CallerType.ADD_ACCOUNT.ordinal) {
            userAccount = null
            userAccountManager.setCurrentAccount(null)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.action_button -> {
                // Clicks before the WebView reports the end of the text do nothing.
                if (binding.webView.isScrolledToEnd()) acceptEula()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eula)
        url = intent.getStringExtra("url")
        signUpFlag = intent.getBooleanExtra("EULA_SIGN_UP", true)
        callerId = intent.getIntExtra("caller_id", CallerType.NONE.ordinal)
        binding.setClickListener(this)
        binding.headerLayout.visibility = View.INVISIBLE

        if (!(application as BaseApplication).loaded) setupWebView()
        val viewModel = viewModel
        observe(viewModel.eulaAccepted, ::onApiSuccess)
        observeFailure(viewModel.failureLiveData, ::onApiFailure)

    }

    /**
     * Runs on every destroy, including the finish after a successful accept, so the session is
     * cleared there too unless the caller was ADD_ACCOUNT.
     */
    override fun onDestroy() {
        isDestroyed(true)
        viewModel.clearData()
        clearSession()
        super.onDestroy()
    }


    private inner class EulaWebViewClient : WebViewClient() {
        /**
         * Keeps the stored scale and the WebView's own copy in step with pinch zoom.
         */
        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            scale = newScale
            binding.webView.setScale(scale)
            super.onScaleChanged(view, oldScale, newScale)
        }

        /**
         * Measures 500 ms after the page finishes rather than at once, then enables accepting if
         * the content needs no scrolling.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadingDialog.dismissInfoDialog()

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({

                checkScrolledToEnd()
            }, 500)

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (!isFinishing) loadingDialog.showTextDialog(
                this@SetupEulaActivity,
                resources.getString(R.string.loading)
            )

            super.onPageStarted(view, url, favicon)
        }

        // Enables the accept button when the whole page already fits without scrolling
        private fun checkScrolledToEnd() {
            val webHeight = binding.webView.height
            // A 15 pixel slack counts near-fits: height 1000 with range 1012 gives 997, which
            // enables the button, while range 1020 gives 1005 and does not.
            if ((binding.webView.verticalScrollRange - 15) <= webHeight) {
                binding.actionButton.isEnabled = true
                binding.webView.setScrolledToEnd(true)
            }
        }

        /**
         * Returning true in every case stops the WebView from navigating on its own: tel links
         * open the dialer, http or https links load in this same WebView, and any other link is
         * ignored. The zoom and viewport settings are reapplied on each link.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.setDisplayZoomControls(false)
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true

            val url = request.url.toString()
            if (url.contains("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startActivity(intent)
            } else if (url.contains("http:") || url.contains("https:")) {
                binding.webView.loadUrl(url)
            }
            return true
        }
    }
}
