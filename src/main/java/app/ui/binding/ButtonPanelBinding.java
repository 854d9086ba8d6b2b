/*
 * Abstract binding for a panel made of a button, an icon and two text views, with a click listener
 * and an integer index as bound variables. Subclasses implement both setters, and this class only
 * stores the four views passed to its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;

    protected View.OnClickListener clickListener;
    public final AppCompatImageView iconView;

    /**
     * A primitive int, so it reads 0 until setIndex is called.
     */
    protected int index;
    public final TextView subtitleText;
    public final TextView titleText;

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setIndex(int index);

    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton actionButton, AppCompatImageView iconView, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
