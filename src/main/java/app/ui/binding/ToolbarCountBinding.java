/*
 * Declares a toolbar layout's navigation icon, Toolbar, title text and subtitle text, together
 * with two @Bindable values: an ObservableInt count and a click listener. ToolbarBadgeBinding
 * reads both at the start of each binding pass. The constructor only stores the views in the
 * fields of the same names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCountBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView navIcon;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    protected ObservableInt mCount;
    @Bindable
    protected View.OnClickListener mClickListener;

    protected ToolbarCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView navIcon, Toolbar toolbar, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navIcon = navIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
