/*
 * Declares the login form's views, its two included child bindings and three listener fields, and
 * leaves the listener setters for a subclass to implement. The views are final and assigned once
 * in the constructor. Its parameter order differs from the field order, so match arguments by the
 * assignments rather than by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoginFormBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView errorLinkButton;
    @NonNull
    public final TextView headerLabel;
    @NonNull
    public final ConstraintLayout loginForm;
    @NonNull
    public final TextView loginErrorMessage;
    @NonNull
    public final TextView needHelpText;
    @NonNull
    public final EditText password;
    @NonNull
    public final EditText usernameOrEmail;
    @NonNull
    public final EditText usernameOrEmailLabel;
    @NonNull
    public final LinearLayout validatePasswordButtonBar;
    /**
     * Child binding for the included error message layout.
     */
    @NonNull
    public final BooleanTextBinding validatePasswordErrorMsg;
    /**
     * Child binding for the included toolbar layout.
     */
    @NonNull
    public final ToolbarOnboardingBinding validatePasswordToolbar;
    /**
     * These three are set through the abstract setters and read while binding.
     */
    protected View.OnClickListener mClickListener;
    protected View.OnTouchListener mTouchListener;
    protected TextView.OnEditorActionListener mEditorActionListener;

    /**
     * textView is the error link, textView2 the header, textView3 the help text and textView4 the
     * error message; editText3 is usernameOrEmailLabel.
     */
    protected LoginFormBindingBase(Object obj, View view, int i, TextView textView, ConstraintLayout constraintLayout, TextView textView2, EditText editText, EditText editText2, EditText editText3, LinearLayout linearLayout, BooleanTextBinding booleanTextBinding, ToolbarOnboardingBinding toolbarOnboardingBinding, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.errorLinkButton = textView;
        this.headerLabel = textView2;
        this.password = editText;
        this.usernameOrEmail = editText2;
        this.usernameOrEmailLabel = editText3;
        this.validatePasswordButtonBar = linearLayout;
        this.validatePasswordErrorMsg = booleanTextBinding;
        this.validatePasswordToolbar = toolbarOnboardingBinding;
        this.needHelpText = textView3;
        this.loginErrorMessage = textView4;
        this.loginForm = constraintLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setEditorActionListener(@Nullable TextView.OnEditorActionListener onEditorActionListener);

    public abstract void setTouchListener(@Nullable View.OnTouchListener onTouchListener);
}
