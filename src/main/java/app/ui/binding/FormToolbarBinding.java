/*
 * Binds a form layout that includes a toolbar layout, applying fonts to its inputs, its button and
 * two text views. The constructor gets 15 slots from mapBindings: 0 to 7 are tagged views, 8 is
 * the included toolbar and 9 to 14 are id-keyed views. It registers the toolbar as a contained
 * binding, then calls invalidateAll, which marks both this binding and the toolbar dirty. Each
 * executeBindings pass applies fonts only when bit 2 is set and always forwards to the toolbar
 * binding, and hasPendingBindings reports work pending in either binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.BindingAdapters;

public class FormToolbarBinding extends FormToolbarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout parentLayout;
    private final AppCompatTextView title;

    static {
        // The include sits under the view in slot 0, and its binding fills slot 8.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{8}, new int[]{2131558672});
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 14 are id-keyed views; with slots 0 to 8 they make up the 15 passed to
        // mapBindings.
        sViewsWithIds.put(2131362161, 9);
        sViewsWithIds.put(2131362174, 10);
        sViewsWithIds.put(2131362153, 11);
        sViewsWithIds.put(2131362163, 12);
        sViewsWithIds.put(2131362165, 13);
        sViewsWithIds.put(2131362148, 14);
    }

    public FormToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared together under the lock so a concurrent
        // invalidateAll is either handled now or kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 2 is the only flag invalidateAll sets, so fonts are reapplied on every full
        // invalidation and skipped otherwise.
        if ((2 & dirtyFlags) != 0) {
            // All four inputs share one font resource; the button and the two text views use
            // others.
            BindingAdapters.setEditTextFont(this.addressInput, this.addressInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.emailInput, this.emailInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.nameInput, this.nameInput.getResources().getString(2131952282));
            BindingAdapters.setEditTextFont(this.phoneInput, this.phoneInput.getResources().getString(2131952282));
            BindingAdapters.setButtonFont(this.cursorButton, this.cursorButton.getResources().getString(2131951673));
            BindingAdapters.setTextViewFont(this.title, this.title.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.helperText, this.helperText.getResources().getString(2131952081));
        }
        // This call sits outside the mask so the toolbar's pending work is flushed even when this
        // binding has nothing of its own to do.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included toolbar has some.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated first so the rebind scheduled next also redoes its bindings.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    private FormToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. For example, slot 14 fills nameLayout,
        // slot 7 the button, slot 8 the toolbar and slot 5 helperText.
        super(bindingComponent, root, 1, (TextInputEditText) bindings[6], (TextInputLayout) bindings[14], (TextInputLayout) bindings[11], (LinearLayout) bindings[9], (LinearLayout) bindings[12], (TextInputEditText) bindings[4], (TextInputLayout) bindings[13], (TextInputEditText) bindings[3], (TextInputEditText) bindings[2], (AppCompatButton) bindings[7], (AbstractToolbarBinding) bindings[8], (TextInputLayout) bindings[10], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        // Each of these views was located by a layout tag, and clearing that tag leaves the view's
        // tag free.
        this.addressInput.setTag(null);
        this.emailInput.setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.cursorButton.setTag(null);
        // Registers this binding as the toolbar's container so the toolbar's rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.parentLayout = (RelativeLayout) bindings[0];
        this.parentLayout.setTag(null);
        this.title = (AppCompatTextView) bindings[1];
        this.title.setTag(null);
        this.helperText.setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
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
