/*
 * Binds a form screen that embeds two nested bindings, a toolbar and an error message, alongside a
 * title, an input field, two buttons and a hint. The outer state is mDirtyFlags, guarded by the
 * object lock. invalidateAll and hasPendingBindings also reach into both children, and
 * executeBindings runs the children's passes after its own. setClickListener raises the listener
 * bit and schedules a pass, which attaches one reused ClickHandler to the title and both buttons.
 * A full rebind also applies string resources to four views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class FormScreenBinding extends FormBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    // Bit 8: click listener changed; bit 16: full rebind.
    private long mDirtyFlags;
    @Nullable
    private FormScreenBinding.ClickHandler mClickHandler;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FormScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIndexes));
    }

    private FormScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8 and 9 hold the nested bindings built from the include table, not views. Slots 10
        // and 11 come from viewIndexes, the rest from tagged views, with the root in slot 0.
        super(bindingComponent, root, 2, (TextView)bindings[5], (ConstraintLayout)bindings[1], (AppCompatEditText)bindings[3], (LinearLayout)bindings[4], (BooleanTextBinding)bindings[9], (ToolbarOnboardingBinding)bindings[8], (TextView)bindings[7], (TextView)bindings[2], (TextView)bindings[6], (TextView)bindings[11], (TextView)bindings[10]);
        // Replaced by invalidateAll below, which sets the flags to 16.
        this.mDirtyFlags = -1L;
        this.titleView.setTag((Object)null);
        this.containerLayout.setTag((Object)null);
        this.inputField.setTag((Object)null);
        this.footerLayout.setTag((Object)null);
        // Registers the nested binding with this one, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.errorMessage);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setContainedBinding(this.onboardingToolbar);
        this.firstButton.setTag((Object)null);
        this.hintView.setTag((Object)null);
        this.secondButton.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 16, so a pending bit 8 is dropped. The listener step still runs,
            // because mask 24 includes bit 16.
            this.mDirtyFlags = 16L;
        }

        // The children are invalidated too, so their passes redo everything when executeBindingsOn
        // runs them.
        this.onboardingToolbar.invalidateAll();
        this.errorMessage.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The children are checked outside the lock, and only after this binding's own flags are
        // found clear.
        if (this.onboardingToolbar.hasPendingBindings()) {
            return true;
        } else if (this.errorMessage.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stored before the bit is raised, so the next executeBindings sees the new listener when
        // it finds bit 8.
        this.clickListener = clickListener;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        // Notifies observers of property id 10 before the pass is scheduled.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ClickHandler clickHandlerObj = null;
        View.OnClickListener clickListener = this.clickListener;
        // Example: after setClickListener alone the flags are 8, so 8 & 24 = 8 runs the listener
        // step and 8 & 16 = 0 skips the fonts. After invalidateAll the flags are 16, and both
        // steps run.
        long dirtyValue = dirtyFlags & 24L;
        if (dirtyValue != 0L && clickListener != null) {
            FormScreenBinding.ClickHandler handler = this.mClickHandler;
            if (handler == null) {
                handler = new ClickHandler();
                this.mClickHandler = handler;
            }

            // Inside this branch the listener is non-null, so setListener returns the handler
            // itself.
            clickHandlerObj = handler.setListener(clickListener);
        }

        if (dirtyValue != 0L) {
            // A null clickHandlerObj here removes any earlier handler from the three views.
            this.titleView.setOnClickListener(clickHandlerObj);
            this.firstButton.setOnClickListener(clickHandlerObj);
            this.secondButton.setOnClickListener(clickHandlerObj);
        }

        if ((dirtyFlags & 16L) != 0L) {
            BindingAdapters.setTextViewFont(this.titleView, this.titleView.getResources().getString(2131952081));
            // The input field goes through setEditTextFont, while the three text views use
            // setTextViewFont.
            BindingAdapters.setEditTextFont(this.inputField, this.inputField.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.firstButton, this.firstButton.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.hintView, this.hintView.getResources().getString(2131952081));
        }

        // The children's pending bindings run on every pass, even when no outer bit was set.
        executeBindingsOn(this.onboardingToolbar);
        executeBindingsOn(this.errorMessage);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        // The include inside the view in slot 1 is inflated as the layout named here, and its
        // binding is stored in slot 8. The next line does the same for slot 4 into slot 9.
        includes.setIncludes(1, new String[]{"toolbar_onboarding"}, new int[]{8}, new int[]{2131558674});
        includes.setIncludes(4, new String[]{"layout_error_msg"}, new int[]{9}, new int[]{2131558560});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131363068, 10);
        // These two views have no binding expression, so they are found by id.
        viewIndexes.put(2131363065, 11);
    }

    // Forwards clicks to the bound listener; setListener returns null when there is none.
    public static class ClickHandler implements View.OnClickListener {
        private View.OnClickListener listener;

        public ClickHandler() {
        }

        public FormScreenBinding.ClickHandler setListener(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Requires a non-null listener. The binding attaches this handler only after
            // setListener accepted one.
            this.listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
