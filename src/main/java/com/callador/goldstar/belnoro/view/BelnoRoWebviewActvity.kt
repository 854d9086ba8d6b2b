/*
 * Shows a payment web page inside a WebView below a toolbar, loading the URL passed in the
 * "webview" intent extra. The chrome client shows a loading dialog while progress is below 100.
 * When progress reaches 100, it dismisses the dialog and passes the current page's URI to the
 * BelnoRo session manager. The web view client keeps http and https navigation inside the view and
 * sends tel: links to the dialer. The back gesture and the toolbar home button share
 * goBackOrFinish, so both step back through page history before closing.
 */
package com.callador.goldstar.belnoro.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import app.belnoro.BelnoRoSessionManager
import app.dialog.DialogHelper
import app.ui.binding.WebViewToolbarBinding
import app.util.UiUtils
import com.callador.goldstar.R
import javax.inject.Inject

class BelnoRoWebviewActvity : BelnoRoActivityBase() {

    private val loadingDialog = DialogHelper()

    private lateinit var binding: WebViewToolbarBinding

    @Inject
    lateinit var belnoRoManager: BelnoRoSessionManager

    /**
     * The callback is always enabled, so system back never finishes the activity directly and
     * always goes through page history first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBackOrFinish()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.instance.setStatusBarColor(window, R.color.orange_color)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_belnoro_webview)
        val container = binding.root
        applyInsertsIfRequired(container)

        setupToolbar(binding.toolbar, "Payment", R.drawable.vector_back_arrow)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val b = this.intent.extras
        val url = b?.getString("webview") ?: ""
        binding.webView.webViewClient = BelnoRoWebViewClient()
        binding.webView.webChromeClient = BelnoRoChromeClient()
        // These settings are applied before loadUrl so that the first page already loads with
        // JavaScript, geolocation and zoom in effect.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.loadUrl(url)
    }

    inner class BelnoRoChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress callbacks arrive many times per load. Checking whether the dialog is
            // already showing prevents stacking dialogs, and skipping it while finishing avoids
            // showing a dialog for a closing activity.
            if (newProgress < 100) {
                if (!isFinishing) {
                    if (!loadingDialog.isInfoDialogShowing()) {
                        loadingDialog.showTextDialog(this@BelnoRoWebviewActvity, resources.getString(R.string.loading_please_wait))
                    }
                }
            } else if (newProgress >= 100) {
                loadingDialog.dismissInfoDialog()
                // When the WebView has no current URL, the session manager receives null.
                val uri = if (binding.webView.url != null) android.net.Uri.parse(binding.webView.url)
                else null
            // This runs on every callback at 100, which can happen more than once for a single
            // page.
            belnoRoManager.updateBelnoRoSession(uri)
            }
        }
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The window title follows the title of each page that loads.
            this@BelnoRoWebviewActvity.window.setTitle(title)
        }
    }

    inner class BelnoRoWebViewClient : WebViewClient() {
        /**
         * Returning true for every URL means the WebView never navigates on its own. Links with
         * http or https are reloaded explicitly, reapplying these settings each time. Any other
         * scheme apart from tel: is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.setGeolocationEnabled(true)
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startActivity(intent)
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                binding.webView.loadUrl(url)
            }
            return true
        }
    }

    private fun goBackOrFinish() {
        // A current index above 0 means there is an earlier entry in the history to return to.
        if (binding.webView.copyBackForwardList().currentIndex > 0) binding.webView.goBack()
        else finish()
    }

    /**
     * The home button is handled here, but the method still falls through to super, so the value
     * returned is whatever the base class returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            goBackOrFinish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The page view is recorded each time the activity becomes visible, including after
        // returning from the dialer.
        AnalyticsTracker.getInstance().trackPage("SCREEN_BELNORO_WEBVIEW")
    }
}
