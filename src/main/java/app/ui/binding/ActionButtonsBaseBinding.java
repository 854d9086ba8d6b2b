/*
 * Gives two-button screens one typed holder: the views are fixed at construction, and the click
 * handler is the one binding state that subclasses apply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the title, message and the primary and secondary action texts of a screen with two action
 * buttons. Subclasses bind the click handler to both actions.
 */
public abstract class ActionButtonsBaseBinding extends ViewDataBinding {

    /**
     * All five views are set once by the constructor and never reassigned.
     */
    public final TextView primaryActionText;
    public final TextView secondaryActionText;
    public final TextView messageText;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    /**
     * Null until a subclass's setClickListener stores a handler.
     */
    @Nullable
    protected View.OnClickListener clickHandler;

    /**
     * Subclasses must pass the views in this order: primary, secondary, message, title, root
     * layout. Every one but the last is a TextView, so swapping two of them still compiles.
     */
    protected ActionButtonsBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryActionText, TextView secondaryActionText, TextView messageText, TextView titleText, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.primaryActionText = primaryActionText;
        this.secondaryActionText = secondaryActionText;
        this.messageText = messageText;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickHandler);
}
