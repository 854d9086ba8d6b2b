/*
 * Binds a small summary layout holding a container, a label and a value text view, and applies a
 * font to both text views once per invalidation. It declares no variables and tracks no observable
 * fields, so the only dirty bit is the one invalidateAll sets.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.BindingAdapters;

public class TitleBinding extends SummaryBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Both tables are null: there are no includes and no views found by id, so mapBindings
        // fills all three slots from view tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TitleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 2 the value view and slot 1 the label view.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        this.summaryLayout.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and executeBindings applies the fonts when it is set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The value and label views get different font resources. These depend on no data, so they
        // are reapplied only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            BindingAdapters.setTextViewFont(valueView, valueView.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(labelView, labelView.getResources().getString(2131952081));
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
