/*
 * Declares the views of a screen with a web view, a header, a bottom bar with a button, and a
 * click listener for subclasses to apply. The protected constructor stores the four views, and a
 * subclass implements setClickListener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.view.SPWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * Set by the subclass setter and applied to the views in its binding pass.
     */
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final SPWebView webView;

    /**
     * Stored in parameter order: the button, the bottom layout, the header layout, then the web
     * view.
     */
    protected WebViewBinding(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final Button button
            , @NonNull final LinearLayout linearLayout
            , @NonNull final RelativeLayout relativeLayout
            , @NonNull final SPWebView SPWebView) {
        super(component, root, viewId);
        this.actionButton = button;
        this.bottomLayout = linearLayout;
        this.headerLayout = relativeLayout;
        this.webView = SPWebView;
    }

    /**
     * Implementations must store the listener and request a rebind.
     */
    public abstract void setClickListener(@Nullable final android.view.View.OnClickListener clickListener);
}
