/*
 * Abstract binding base for an alert card. It receives twelve views from a subclass constructor
 * and keeps them in final public fields. It also holds the alert, loading and click-handler values
 * that AlertCardBinding's setters store and its executeBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.Alert;
import com.android.consumerapp.view.ProgressBar;

public abstract class AlertBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView titleText;
    /**
     * Stored by setAlert in AlertCardBinding. Null is allowed and leaves the address, extra and
     * title texts set to null there.
     */
    protected Alert alert;
    /**
     * A Boolean, so it can be null. AlertCardBinding unboxes it with safeUnbox, which treats null
     * as false.
     */
    protected Boolean loading;
    protected View.OnClickListener clickHandler;

    /**
     * The views arrive in a fixed order and are assigned one-for-one. The subclass decides which
     * slot of the bindings array feeds each parameter.
     */
    protected AlertBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final FrameLayout frame
        , final AppCompatImageView icon
        , final LinearLayout contentLayout
        , final ProgressBar progressBar
        , final RelativeLayout actionLayout
        , final RelativeLayout footerLayout
        , final TextView primaryText
        , final TextView secondaryText
        , final TextView extraText
        , final TextView addressText
        , final TextView footerText
        , final TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.extraText = extraText;
        this.addressText = addressText;
        this.footerText = footerText;
        this.titleText = titleText;
    }

    /**
     * Implementations accept null. AlertCardBinding stores the value, raises a dirty bit and
     * requests a rebind rather than changing views directly.
     */
    public abstract void setAlert(@Nullable final Alert alert);

    public abstract void setLoading(@Nullable final Boolean loading);

    public abstract void setClickHandler(@Nullable final android.view.View.OnClickListener clickHandler);

}
