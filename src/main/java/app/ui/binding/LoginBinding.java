/*
 * Binds the login layout. It wires a caller's editor-action listener to the password field and a
 * caller's click listener to the forgot-password and sign-in texts, sets fonts on the password
 * label and field, and drives two included bindings, a toolbar and an error message. Each setter
 * stores its listener, ORs a bit into the lock-guarded dirty mask, notifies property observers and
 * requests a rebind. executeBindings takes and clears the mask, installs listeners through reused
 * wrapper objects, and then runs both included bindings. invalidateAll and hasPendingBindings
 * reach both included bindings as well.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class LoginBinding extends AbstractLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0x4: editor listener changed; bit 0x8: click listener changed; bit 0x10: full rebind.
    private long dirtyFlags = -1L;

    static {
        // The 10-slot array gets two included layouts: the toolbar, declared inside slot 1 with
        // its binding at index 7, and the error message, declared inside slot 4 with its binding
        // at index 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"toolbar_onboarding"}, new int[]{7}, new int[]{R.layout.toolbar_onboarding});
        sIncludes.setIncludes(4, new String[]{"layout_error_msg"}, new int[]{8}, new int[]{R.layout.layout_error_msg});
        sViewsWithIds = new SparseIntArray();
        // Only the forgot_password view is found by id, and it goes to slot 9.
        sViewsWithIds.put(R.id.forgot_password, 9);
    }

    /**
     * The root ConstraintLayout is kept here rather than in the base class, and it is used only to
     * clear its tag.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Both wrappers are created on first need in executeBindings and reused afterwards, so the
     * views keep one wrapper object whose target changes.
     */
    private EditorActionListenerWrapper editorListenerWrapper;
    private LoginClickListenerWrapper clickListenerWrapper;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the observed-field count. The casts follow the base constructor's argument
        // order, not the slot order.
        super(bindingComponent, root, 2, (TextView) bindings[5], (ConstraintLayout) bindings[1],
                (TextView) bindings[2], (EditText) bindings[3], (LinearLayout) bindings[4],
                (BooleanTextBinding) bindings[8], (ToolbarOnboardingBinding) bindings[7],
                (TextView) bindings[6], (TextView) bindings[9]);
        this.forgotPasswordText.setTag(null);
        this.loginLayout.setTag(null);
        this.passwordLabel.setTag(null);
        this.passwordField.setTag(null);
        this.buttonContainer.setTag(null);
        // Registers the error-message binding as a child so that its rebind requests go through
        // this binding.
        this.setContainedBinding(this.errorMessage);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.signInText.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit 0x10 and invalidates both included bindings before the first
        // binding pass.
        this.invalidateAll();
    }

    @Override
    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionHandler = editorActionListener;
        synchronized (this) {
            // Bit 0x4 matches only the 0x14 checks in executeBindings, so the click listeners and
            // fonts are left as they are.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x8 matches only the 0x18 checks, so just the two click targets are rebound.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter called while this method runs
        // leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextView.OnEditorActionListener editorActionHandler = this.editorActionHandler;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        EditorActionListenerWrapper editorActionListenerWrapper = null;
        LoginClickListenerWrapper clickListenerWrapper = null;

        // 0x14 is the editor bit 0x4 plus the full-rebind bit 0x10. Example: with mask 0x8 from
        // setClickListener, 0x8 & 0x14 is 0, so the editor wrapper is neither built nor
        // reattached.
        if ((dirtyFlags & 0x14L) != 0) {
            if (editorActionHandler != null) {
                editorActionListenerWrapper =
                        (editorListenerWrapper == null) ? (editorListenerWrapper = new EditorActionListenerWrapper()) : editorListenerWrapper;
                editorActionListenerWrapper = editorActionListenerWrapper.setListener(editorActionHandler);
            }
        }
        // 0x18 is the click bit 0x8 plus 0x10. A null handler leaves the local wrapper null, which
        // clears both listeners below.
        if ((dirtyFlags & 0x18L) != 0) {
            if (clickHandler != null) {
                clickListenerWrapper =
                        (this.clickListenerWrapper == null) ? (this.clickListenerWrapper =
                                new LoginClickListenerWrapper()) : this.clickListenerWrapper;
                clickListenerWrapper = clickListenerWrapper.setListener(clickHandler);
            }
        }
        // The same wrapper object serves both texts, so a tap on either one calls the single
        // handler.
        if ((dirtyFlags & 0x18L) != 0) {
            this.forgotPasswordText.setOnClickListener(clickListenerWrapper);
            this.signInText.setOnClickListener(clickListenerWrapper);
        }
        // Font setup depends only on resources, so it runs only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.setTextViewFont(this.passwordLabel, this.passwordLabel.getResources().getString(R.string.assistant_regular));
            BindingAdapters.setEditTextFont(this.passwordField, this.passwordField.getResources().getString(R.string.assistant_regular));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs on an editor change or a full rebind. The wrapper is null when no listener was
            // set, which clears the field's listener.
            this.passwordField.setOnEditorActionListener(editorActionListenerWrapper);
        }
        // The included bindings run after this binding's own views on every pass, even when the
        // mask was zero.
        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(errorMessage);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for the whole login binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (errorMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x10 alone satisfies both the 0x14 and 0x18 checks, so no
            // listener change is lost.
            dirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        errorMessage.invalidateAll();
        requestRebind();
    }

    public static class EditorActionListenerWrapper
            implements TextView.OnEditorActionListener {
        private TextView.OnEditorActionListener listener;

        public EditorActionListenerWrapper setListener(
                TextView.OnEditorActionListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the field's editor listener be cleared
            // instead of pointing at an empty wrapper.
            return (listener == null) ? null : this;
        }

        @Override
        public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
            // The return value is passed through, so the caller's listener still decides whether
            // the action was consumed.
            return this.listener.onEditorAction(arg0, arg1, arg2);
        }
    }

    public static class LoginClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public LoginClickListenerWrapper setListener(android.view.View.OnClickListener
                listener) {
            this.listener = listener;
            // Returning null for a null listener lets executeBindings clear the texts' click
            // listeners instead of installing an empty wrapper.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected; listeners go only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
