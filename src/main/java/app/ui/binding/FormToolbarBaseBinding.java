/*
 * Exposes a form screen's text inputs, their layouts, a button, a helper text view, two toolbar
 * containers and an included toolbar binding as public final fields for subclasses to fill. The
 * constructor stores each argument exactly once and does nothing else.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormToolbarBaseBinding extends ViewDataBinding {
    public final TextInputEditText addressInput;
    public final AppCompatButton cursorButton;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final TextView helperText;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    /**
     * Child binding of the included toolbar layout; FormToolbarBinding drives it through
     * executeBindingsOn, hasPendingBindings and invalidateAll.
     */
    public final AbstractToolbarBinding toolbar;
    public final LinearLayout toolbarLayoutEnd;
    public final LinearLayout toolbarLayoutStart;

    /**
     * Arguments map to fields by position, not by name: confirmLayout fills nameLayout,
     * addressLayout fills phoneLayout, countryButton fills cursorButton, markerLayout fills
     * passwordLayout and markerText fills helperText. The remaining parameters fill the fields of
     * the same name.
     */
    protected FormToolbarBaseBinding(Object component, View root_, int localFieldCount, TextInputEditText addressInput, TextInputLayout confirmLayout, TextInputLayout emailLayout, LinearLayout toolbarLayoutStart, LinearLayout toolbarLayoutEnd, TextInputEditText emailInput, TextInputLayout addressLayout, TextInputEditText nameInput, TextInputEditText phoneInput, AppCompatButton countryButton, AbstractToolbarBinding toolbar, TextInputLayout markerLayout, TextView markerText) {
        super(component, root_, localFieldCount);
        this.addressInput = addressInput;
        this.nameLayout = confirmLayout;
        this.emailLayout = emailLayout;
        this.toolbarLayoutStart = toolbarLayoutStart;
        this.toolbarLayoutEnd = toolbarLayoutEnd;
        this.emailInput = emailInput;
        this.phoneLayout = addressLayout;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.cursorButton = countryButton;
        this.toolbar = toolbar;
        this.passwordLayout = markerLayout;
        this.helperText = markerText;
    }
}
