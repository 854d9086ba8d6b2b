/*
 * Abstract data-binding base for an onboarding form. It holds the form's text views, three edit
 * fields, two layouts and two included child bindings as public final fields, each assigned once
 * in the constructor. It also holds a click listener and a touch listener. Both start null and are
 * written by the abstract setters that a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingFormBinding2 extends ViewDataBinding {
    //Begin Fields
    public final TextView subtitleText;
    public final TextView closeButton;
    public final EditText emailField;
    public final EditText passwordField;
    public final EditText confirmField;
    /**
     * Child binding for the included toolbar. The subclass forwards invalidation, pending checks
     * and binding passes to it and to errorLayout.
     */
    public final ToolbarOnboardingBinding onboardingToolbar;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final TextView helpText;
    public final TextView footerText;
    public final LinearLayout buttonContainer;
    /**
     * Null until setClickListener stores one. The subclass copies both listener fields at the
     * start of each binding pass.
     */
    protected View.OnClickListener clickListener;
    protected View.OnTouchListener touchListener;
    public final TextView titleText;
    public final ConstraintLayout formContainer;
    public final BooleanTextBinding errorLayout;
    //End Fields

    protected OnboardingFormBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
                                     TextView subtitleText, TextView closeButton, ConstraintLayout formContainer,
                                     EditText emailField, EditText passwordField, EditText confirmField,
                                     LinearLayout buttonContainer, BooleanTextBinding errorLayout,
                                     ToolbarOnboardingBinding onboardingToolbar, TextView primaryButton,
                                     TextView secondaryButton, TextView helpText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.formContainer = formContainer;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.buttonContainer = buttonContainer;
        this.errorLayout = errorLayout;
        this.onboardingToolbar = onboardingToolbar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.helpText = helpText;
        this.footerText = footerText;
    }

    /**
     * The implementation stores the listener, flags it dirty and schedules a rebind; a null
     * listener clears handling on the target views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    public abstract void setTouchListener(@Nullable View.OnTouchListener touchListener);
}
