/*
 * Declares the views of a detail screen layout and a click listener that subclasses apply to them.
 * The protected constructor stores a name text, an icon, a divider, an arrow, four labels and the
 * binding of an included toolbar layout. The subclass implements setClickListener and decides
 * where the stored listener goes.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {

    /**
     * Written by the subclass setter and read during its binding pass, which is where the listener
     * reaches the views.
     */
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelFour;

    /**
     * Binding of the included toolbar layout; the subclass forwards the listener to it and runs
     * its bindings.
     */
    @NonNull
    public final ToolbarBaseBinding toolbarInclude;

    /**
     * Arguments are stored in parameter order: the name text, icon, divider, arrow, then labels
     * one to four, and finally the toolbar binding.
     */
    protected DetailBinding(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final AppCompatTextView appCompatTextView1
            , @NonNull final AppCompatImageView appCompatImageView1
            , @NonNull final View divider
            , @NonNull final AppCompatImageView appCompatImageView2
            , @NonNull final AppCompatTextView appCompatTextView2
            , @NonNull final AppCompatTextView appCompatTextView3
            , @NonNull final AppCompatTextView appCompatTextView4
            , @NonNull final AppCompatTextView appCompatTextView5
            , @NonNull final ToolbarBaseBinding toolbarBaseBinding) {
        super(component, root, viewId);
        this.nameText = appCompatTextView1;
        this.iconView = appCompatImageView1;
        this.divider = divider;
        this.arrowIcon = appCompatImageView2;
        this.labelOne = appCompatTextView2;
        this.labelTwo = appCompatTextView3;
        this.labelThree = appCompatTextView4;
        this.labelFour = appCompatTextView5;
        this.toolbarInclude = toolbarBaseBinding;
    }

    /**
     * Implementations must store the listener and schedule a rebind; the views receive it only on
     * the next pass.
     */
    public abstract void setClickListener(@Nullable final android.view.View.OnClickListener clickListener);
}
