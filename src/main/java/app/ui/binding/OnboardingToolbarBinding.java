/*
 * Abstract holder for a toolbar layout: a Toolbar and a title text stored once as public final
 * fields, plus a protected click listener assigned through the abstract setClickListener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingToolbarBinding extends ViewDataBinding {
    protected android.view.View.OnClickListener mClickListener;
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * The toolbar comes first and then the title text; each argument is stored in its same-named
     * field.
     */
    protected OnboardingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}
