/*
 * Abstract holder for an onboarding screen's views: a constraint root, a nested scroll view, two
 * linear panels, several text views and a ToolbarOnboardingBinding for an included layout. Every
 * view is a public final field set once by the constructor. The protected click listener is
 * assigned through the abstract setClickListener and read by the subclass when it binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView buttonText;
    public final androidx.appcompat.widget.AppCompatTextView hintText;
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    public final TextView detailText;
    /**
     * A binding for an included layout rather than a view. The subclass registers it as a
     * contained binding, so its rebinds and invalidations follow this one.
     */
    public final ToolbarOnboardingBinding includedLayout;
    public final androidx.appcompat.widget.AppCompatTextView linkText;
    public final LinearLayout leftPanel;
    public final TextView noteText;
    public final LinearLayout rightPanel;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Null until setClickListener runs. The subclass installs a wrapper around it on the two
     * panels.
     */
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Thirteen arguments in an order unrelated to the field order. Subclasses must keep this
     * sequence because each argument lands in its same-named field.
     */
    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView noteText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , TextView detailText
        , TextView subtitleText
        , ToolbarOnboardingBinding includedLayout
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.appcompat.widget.AppCompatTextView buttonText
        , androidx.appcompat.widget.AppCompatTextView hintText
        , androidx.appcompat.widget.AppCompatTextView headerText
        , androidx.appcompat.widget.AppCompatTextView linkText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonText = buttonText;
        this.hintText = hintText;
        this.headerText = headerText;
        this.detailText = detailText;
        this.includedLayout = includedLayout;
        this.linkText = linkText;
        this.leftPanel = leftPanel;
        this.noteText = noteText;
        this.rightPanel = rightPanel;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    /**
     * Implementations store the listener, set its dirty bit and request a rebind.
     */
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}
