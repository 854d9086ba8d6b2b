/*
 * Displays a web page whose address comes from the launching intent, keeping http and https
 * navigation inside one WebView and sending tel: links to the dialer. onCreate sets the binding,
 * then loadUrlFromIntent configures the view, installs PageWebViewClient and may reveal the
 * toolbar before loading. The client shares progressHelper, opening a loading dialog when a page
 * starts and closing it when it finishes.
 */
package com.callador.goldstar

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dialog.DialogHelper
import app.ui.binding.WebViewBaseBinding

class WebViewActivity : HiltWebViewActivity() {
    private lateinit var binding: WebViewBaseBinding
    private var progressHelper: DialogHelper = DialogHelper()

    private fun setupToolbar() {
        binding.rootLayout.visibility = View.VISIBLE
        window.statusBarColor = ContextCompat.getColor(this, R.color.baseline_blue_50)
        // Missing extras or a missing webview_title key leave the title null; any tap on the
        // toolbar closes the screen.
        binding.toolbarInclude.toolbar.title = intent.getExtras()?.getString("webview_title")
        binding.toolbarInclude.toolbar.setOnClickListener {
            finish()
        }
    }

    private fun loadUrlFromIntent() {
        val extras: Bundle? = intent.extras
        if (extras != null) {
            // Without extras nothing loads; a missing webview key yields an empty string that is
            // still passed to loadUrl.
            val uri = extras.getString("webview") ?: ""
            binding.webView.webViewClient = PageWebViewClient()
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.setGeolocationEnabled(true)
            // The toolbar is only shown for Google pages or when the privacy-policy flag is set
            if (uri.contains("google") || extras.getBoolean("file:///android_asset/ubi-privacy-policy.html", false)) {
                setupToolbar()
            }
            binding.webView.loadUrl(uri)
        }
    }

    private inner class PageWebViewClient : WebViewClient() {
        /**
         * Always returns true, so the WebView never navigates by itself: tel: opens the dialer
         * without calling, http and https are loaded here into the same view, and other schemes
         * are ignored.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            val url = request.url.toString()
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startActivity(intent)
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                binding.webView.loadUrl(url)
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            // Skipped while finishing so no dialog is attached to a closing activity.
            if (!isFinishing) {
                progressHelper.showTextDialog(this@WebViewActivity, resources.getString(R.string.loading))
            }
            super.onPageStarted(view, url, bitmap)
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressHelper.dismissDialog()
            super.onPageFinished(view, url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede loadUrlFromIntent, which reads the lateinit binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        progressHelper = DialogHelper()
        loadUrlFromIntent()
    }
}
