/*
 * Base for the login screen binding. It holds the form's views and two included bindings, an error
 * message and a toolbar, as public final fields, and declares setters for an editor-action
 * listener and a click listener. Subclasses store each listener in its protected field, mark it
 * dirty and attach it to views when bindings next run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLoginBinding extends ViewDataBinding {
    public final TextView forgotPasswordText;
    public final ConstraintLayout loginLayout;
    public final TextView passwordLabel;
    public final EditText passwordField;
    public final LinearLayout buttonContainer;
    public final BooleanTextBinding errorMessage;
    public final ToolbarOnboardingBinding toolbar;
    public final TextView signInText;
    public final TextView registerText;
    /**
     * Set through setEditorActionListener. LoginBinding wraps it before putting it on the password
     * field, and a null value clears that field's listener.
     */
    protected TextView.OnEditorActionListener editorActionHandler;
    protected android.view.View.OnClickListener clickHandler;

    protected AbstractLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView forgotPasswordText, ConstraintLayout loginLayout, TextView passwordLabel,
            EditText passwordField, LinearLayout buttonContainer,
            BooleanTextBinding errorMessage, ToolbarOnboardingBinding toolbar, TextView signInText,
            TextView registerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forgotPasswordText = forgotPasswordText;
        this.loginLayout = loginLayout;
        this.passwordLabel = passwordLabel;
        this.passwordField = passwordField;
        this.buttonContainer = buttonContainer;
        this.errorMessage = errorMessage;
        this.toolbar = toolbar;
        this.signInText = signInText;
        this.registerText = registerText;
    }

    /**
     * Implementations store the listener and request a rebind, so it reaches the view only when
     * bindings next execute, not during this call.
     */
    public abstract void setEditorActionListener(TextView.OnEditorActionListener editorActionListener);

    public abstract void setClickListener(android.view.View.OnClickListener clickHandler);
}
