/*
 * Holds an included toolbar binding, a RelativeLayout and a WebView for a web content screen; the
 * constructor only stores them, and WebViewBinding2 supplies the views and drives the toolbar
 * binding's lifecycle.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
	public final app.ui.binding.AbstractToolbarBinding toolbarInclude;
	public final android.widget.RelativeLayout rootLayout;
	public final android.webkit.WebView webView;

	protected WebViewBaseBinding(Object bindingComponent, View root, int localFieldCount
		, app.ui.binding.AbstractToolbarBinding toolbarInclude
		, android.widget.RelativeLayout rootLayout
		, android.webkit.WebView webView
		) {
		super(bindingComponent, root, localFieldCount);
		this.toolbarInclude = toolbarInclude;
		this.rootLayout = rootLayout;
		this.webView = webView;
	}
}
