/*
 * Binds the login form. Each of three listener setters stores its listener, marks a dirty bit and
 * requests a rebind. executeBindings then wraps each listener in a reusable forwarder and attaches
 * it to the relevant fields and buttons. Two included layouts, a toolbar and an error message, are
 * held as child bindings whose pending state, invalidation and execution follow this binding's.
 * Dirty bits are 4 for click, 8 for touch, 16 for editor action and 32 for full invalidation.
 * Fonts and field backgrounds are applied only on full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

public class LoginFormBinding extends LoginFormBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private LoginClickForwarder mClickListenerClickAndroidViewViewOnClickListener;
    private LoginTouchForwarder mTouchListenerTouchAndroidViewViewOnTouchListener;
    private LoginEditorForwarder mEditorActionListenerEditorActionAndroidWidgetTextViewOnEditorActionListener;
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Twelve slots; slot 1 includes the toolbar layout at slot 9, and slot 6 includes the
        // error message layout at slot 10, each with its layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"toolbar_onboarding"}, new int[] {9}, new int[] {2131558674});
        sIncludes.setIncludes(6, new String[] {"layout_error_msg"}, new int[] {10}, new int[] {2131558560});
        sViewsWithIds = new SparseIntArray();
        // Slot 11, the login error text, is found by ID.
        sViewsWithIds.put(2131363068, 11);
    }

    public LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable OnClickListener onClickListener) {
        // Stores the listener before marking the bit under the same lock that executeBindings uses
        // for its snapshot, so a change made during a pass stays marked for the next one.
        this.mClickListener = onClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies property observers by ID before scheduling the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setEditorActionListener(@Nullable OnEditorActionListener onEditorActionListener) {
        this.mEditorActionListener = onEditorActionListener;
        synchronized (this) {
            // Bit 16 feeds the 48 mask in executeBindings.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setTouchListener(@Nullable OnTouchListener onTouchListener) {
        this.mTouchListener = onTouchListener;
        synchronized (this) {
            // Bit 8 feeds the 40 mask in executeBindings.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        OnClickListener onClickListener;
        OnTouchListener onTouchListener;
        OnEditorActionListener onEditorActionListener;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        onClickListener = this.mClickListener;
        onTouchListener = this.mTouchListener;
        onEditorActionListener = this.mEditorActionListener;
        LoginClickForwarder loginClickForwarder = null;
        LoginTouchForwarder loginTouchForwarder = null;
        LoginEditorForwarder loginEditorForwarder = null;
        // 36 is click bit 4 plus full bit 32; a null listener leaves the forwarder null, so the
        // views lose their click listener.
        if (((j & 36) != 0) && onClickListener != null) {
            LoginClickForwarder loginClickForwarder2 = this.mClickListenerClickAndroidViewViewOnClickListener;
            if (loginClickForwarder2 == null) {
                loginClickForwarder2 = new LoginClickForwarder();
                this.mClickListenerClickAndroidViewViewOnClickListener = loginClickForwarder2;
            }
            loginClickForwarder = loginClickForwarder2.setListener(onClickListener);
        }
        // 40 is touch bit 8 plus full bit 32.
        if (((j & 40) != 0) && onTouchListener != null) {
            LoginTouchForwarder loginTouchForwarder2 = this.mTouchListenerTouchAndroidViewViewOnTouchListener;
            if (loginTouchForwarder2 == null) {
                loginTouchForwarder2 = new LoginTouchForwarder();
                this.mTouchListenerTouchAndroidViewViewOnTouchListener = loginTouchForwarder2;
            }
            loginTouchForwarder = loginTouchForwarder2.setListener(onTouchListener);
        }
        // 48 is editor bit 16 plus full bit 32.
        if (((j & 48) != 0) && onEditorActionListener != null) {
            LoginEditorForwarder loginEditorForwarder2 = this.mEditorActionListenerEditorActionAndroidWidgetTextViewOnEditorActionListener;
            if (loginEditorForwarder2 == null) {
                loginEditorForwarder2 = new LoginEditorForwarder();
                this.mEditorActionListenerEditorActionAndroidWidgetTextViewOnEditorActionListener = loginEditorForwarder2;
            }
            loginEditorForwarder = loginEditorForwarder2.setListener(onEditorActionListener);
        }
        if ((j & 36) != 0) {
            // The error link and the help text share one forwarder, so a single listener handles
            // both and can tell them apart by the view passed in.
            this.errorLinkButton.setOnClickListener(loginClickForwarder);
            this.needHelpText.setOnClickListener(loginClickForwarder);
        }
        if ((j & 32) != 0) {
            BindingAdapters.setTextViewFont(this.headerLabel, this.headerLabel.getResources().getString(2131952081));
            // Each field gets a drawable background resolved from a resource ID before its font is
            // set.
            TextBindingAdapter.setBackground(this.password, DrawableResolver.getDrawable(this.password.getContext(), 2131231031));
            BindingAdapters.setEditTextFont(this.password, this.password.getResources().getString(2131952282));
            TextBindingAdapter.setBackground(this.usernameOrEmail, DrawableResolver.getDrawable(this.usernameOrEmail.getContext(), 2131231031));
            BindingAdapters.setEditTextFont(this.usernameOrEmail, this.usernameOrEmail.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.usernameOrEmailLabel, this.usernameOrEmailLabel.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.needHelpText, this.needHelpText.getResources().getString(2131952081));
        }
        if ((j & 48) != 0) {
            // Editor actions are wired on password and usernameOrEmailLabel.
            this.password.setOnEditorActionListener(loginEditorForwarder);
            this.usernameOrEmailLabel.setOnEditorActionListener(loginEditorForwarder);
        }
        if ((j & 40) != 0) {
            // The touch forwarder is attached to all three edit fields.
            this.password.setOnTouchListener(loginTouchForwarder);
            this.usernameOrEmail.setOnTouchListener(loginTouchForwarder);
            this.usernameOrEmailLabel.setOnTouchListener(loginTouchForwarder);
        }
        // Child bindings run after this one on every pass, whatever bits were set, so their own
        // pending changes are flushed too.
        ViewDataBinding.executeBindingsOn(this.validatePasswordToolbar);
        ViewDataBinding.executeBindingsOn(this.validatePasswordErrorMsg);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock; a pending change in either one makes the whole
        // form pending.
        if (this.validatePasswordToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.validatePasswordErrorMsg.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Own bits become 32, and each child is invalidated before the rebind is requested.
            this.mDirtyFlags = 32;
        }
        this.validatePasswordToolbar.invalidateAll();
        this.validatePasswordErrorMsg.invalidateAll();
        super.requestRebind();
    }

    private LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] objArr) {
        // Slots: root 0, form 1, header 2, usernameOrEmailLabel 3, usernameOrEmail 4, password 5,
        // button bar 6, error link 7, help text 8, toolbar binding 9, error binding 10, error text
        // 11.
        super(bindingComponent, view, 2, (TextView) objArr[7], (ConstraintLayout) objArr[1], (TextView) objArr[2], (EditText) objArr[5], (EditText) objArr[4], (EditText) objArr[3], (LinearLayout) objArr[6], (BooleanTextBinding) objArr[10], (ToolbarOnboardingBinding) objArr[9], (TextView) objArr[8], (TextView) objArr[11]);
        this.errorLinkButton.setTag(null);
        this.loginForm.setTag(null);
        this.headerLabel.setTag(null);
        this.password.setTag(null);
        this.usernameOrEmail.setTag(null);
        this.usernameOrEmailLabel.setTag(null);
        this.validatePasswordButtonBar.setTag(null);
        // setContainedBinding registers each included binding with this one, so their rebind
        // requests are routed through this binding.
        setContainedBinding(this.validatePasswordErrorMsg);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.validatePasswordToolbar);
        this.needHelpText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static class LoginClickForwarder implements OnClickListener {
        private OnClickListener value;

        /**
         * Returns null for a null listener so the view gets no listener.
         */
        public LoginClickForwarder setListener(@Nullable OnClickListener onClickListener) {
            this.value = onClickListener;
            if (onClickListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(@NonNull View view) {
            this.value.onClick(view);
        }
    }

    public static class LoginTouchForwarder implements OnTouchListener {
        private OnTouchListener value;

        public LoginTouchForwarder setListener(@Nullable OnTouchListener onTouchListener) {
            this.value = onTouchListener;
            if (onTouchListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
            // Returns the wrapped listener's result, which tells the view whether the touch was
            // consumed.
            return this.value.onTouch(view, motionEvent);
        }
    }

    public static class LoginEditorForwarder implements OnEditorActionListener {
        private OnEditorActionListener value;

        public LoginEditorForwarder setListener(@Nullable OnEditorActionListener onEditorActionListener) {
            this.value = onEditorActionListener;
            if (onEditorActionListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public boolean onEditorAction(@NonNull TextView textView, int i, @Nullable KeyEvent keyEvent) {
            // Passes the action ID and the possibly null key event through unchanged; the result
            // reports whether the action was handled.
            return this.value.onEditorAction(textView, i, keyEvent);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
