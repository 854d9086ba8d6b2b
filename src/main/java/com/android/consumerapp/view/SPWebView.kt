/*
 * WebView that enables and selects an attached button once the page is scrolled to within 10 px of
 * the bottom, remembering that it happened. It is built on a wrapped context that, below API 25,
 * uses a default configuration. setButton must be called before any scrolling, since the scroll
 * handler dereferences the button.
 */
package com.android.consumerapp.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.Button
import kotlin.math.floor

class SPWebView(context: Context, attrs: AttributeSet?) : WebView(wrapContext(context), attrs) {
    private var scrolledToEnd = false
    private var button: Button? = null
    private var scaleFactor = 1.0f
    fun isScrolledToEnd(): Boolean {
        return scrolledToEnd
    }

    val verticalScrollRange: Int
        get() = computeVerticalScrollRange()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val scale = scale
        // Bottom threshold: content height in pixels (contentHeight × scale, floored) minus view
        // height minus 10; e.g. 1000 × 2 with height 800 fires when t ≥ 1190.
        if (t >= floor((contentHeight * scale).toDouble()).toInt() - height - 10) {
            button!!.isSelected = true
            button!!.isEnabled = true
            scrolledToEnd = true
        }
    }

    fun setButton(button: Button?) {
        this.button = button
    }

    fun setScale(scale: Float) {
        this.scaleFactor = scale
    }

    /**
     * Resets only the flag; the button keeps its selected and enabled state.
     */
    fun setScrolledToEnd(scrolledToEnd: Boolean) {
        this.scrolledToEnd = scrolledToEnd
    }

    companion object {
        // wrap context to ensure all sizes are in default configuration
        private fun wrapContext(context: Context): Context {

            // Below N_MR1 an empty Configuration replaces the caller's overrides.
            val ctx: Context = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                context.createConfigurationContext(Configuration())!!
            } else {
                context
            }
            return ctx
        }
    }
}
