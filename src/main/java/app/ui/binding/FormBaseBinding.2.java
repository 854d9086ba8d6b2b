package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the form screen. It exposes its views, with the included error message and onboarding
 * toolbar as nested bindings.
 */
public abstract class FormBaseBinding extends ViewDataBinding {
    @Nullable
    protected View.OnClickListener clickListener;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ErrorMessageBinding errorMessage;
    @NonNull
    public final TextView firstButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final AppCompatEditText inputField;
    @NonNull
    public final ToolbarOnboardingBinding onboardingToolbar;
    @NonNull
    public final TextView secondButton;
    @NonNull
    public final TextView thirdButton;
    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order. Subclasses must pass views by this list, position
     * by position.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ConstraintLayout containerLayout, AppCompatEditText inputField, LinearLayout footerLayout, ErrorMessageBinding errorMessage, ToolbarOnboardingBinding onboardingToolbar, TextView firstButton, TextView hintView, TextView secondButton, TextView thirdButton, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.errorMessage = errorMessage;
        this.onboardingToolbar = onboardingToolbar;
        this.firstButton = firstButton;
        this.hintView = hintView;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.footerText = footerText;
    }

    /**
     * FormScreenBinding stores the listener, marks it dirty and requests a rebind. Null detaches
     * the handlers on the next pass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener listener);
}
