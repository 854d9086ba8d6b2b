/*
 * Gives data-bound screens typed access to the web page layout's included toolbar binding and its
 * WebView, both set once when the binding is built.
 */
package webbinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AbstractToolbarBinding;

/**
 * Base of the reusable web page layout (activity_web): the included toolbar and the web view.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
    @NonNull
    public final AbstractToolbarBinding toolbarLayout;
    @NonNull
    public final WebView webView;

    /**
     * Subclasses pass the views they found under root; the first three arguments go unchanged to
     * ViewDataBinding.
     */
    protected ActivityWebBinding(Object bindingComponent, View root, int localFieldCount, AbstractToolbarBinding toolbarLayout, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.webView = webView;
    }
}
