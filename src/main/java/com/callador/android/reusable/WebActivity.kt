/*
 * Shows a web page whose address arrives in the "web_url" intent extra, with a message from
 * MessageDialog on screen while it loads. onCreate inflates the layout, sets the status bar colour
 * and toolbar, shows the message, then configures the WebView and starts loading. The inner
 * WebViewClient keeps every link inside the same WebView and dismisses the message once a page
 * finishes. The dialog helper is the state that the activity and that client share.
 */
package com.callador.android.reusable

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import shared.ColorIds
import shared.LayoutIds
import app.whatsnew.MessageDialog
import shared.StringIds
import webbinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    val pageHelper = MessageDialog()
    private var binding: ActivityWebBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityWebBinding>(this, LayoutIds.webActivity)

        configureToolbar()
        showInitialMessage()
        loadUrlFromIntent()
    }

    private fun showInitialMessage() {
        pageHelper.showMessage(this, getString(StringIds.privacyMessage))
    }

    private fun configureToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, ColorIds.statusBar)
        binding?.toolbarLayout?.toolbar?.title = "Privacy Policy"
        binding?.toolbarLayout?.toolbar?.setOnClickListener { super.onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrlFromIntent() {
        // With no extras, or no "web_url" string among them, nothing is configured or loaded and
        // the message stays up, since only onPageFinished dismisses it.
        val url = intent?.extras?.getString("web_url")
        url?.let {
            binding?.webView?.webViewClient = WebClient()
            binding?.webView?.settings?.builtInZoomControls = true
            binding?.webView?.settings?.displayZoomControls = false
            // Enable JavaScript
            binding?.webView?.settings?.javaScriptEnabled = true
            // Set Location flag
            binding?.webView?.settings?.setGeolocationEnabled(true)

            binding?.webView?.loadUrl(it)
        }
    }

    inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing links to another app.
            view.loadUrl(request.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            pageHelper.dismissDialog()
        }
    }
}
