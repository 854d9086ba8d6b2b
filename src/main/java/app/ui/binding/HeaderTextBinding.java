/*
 * Binds a header row made of a LinearLayout, a label and an icon, and hands them to
 * BarRowBaseBinding. Its only work is a full rebind. invalidateAll sets bit 1 of mDirtyFlags under
 * the lock and schedules a pass. executeBindings then clears the flags and passes a string
 * resource to BindingAdapters.setTextViewFont for the label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class HeaderTextBinding extends BarRowBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    private long mDirtyFlags;

    public HeaderTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout in slot 0, the tagged label in slot 1 and, through
        // viewIndexes, the icon in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIndexes));
    }

    private HeaderTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view in slot 0 doubles as contentLayout, so there is no separate root field.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[2], (LinearLayout)bindings[0], (AppCompatTextView)bindings[1]);
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag((Object)null);
        this.labelText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Cleared together with the read, so a bit set afterwards waits for the next pass.
            this.mDirtyFlags = 0L;
        }

        // Example: after invalidateAll the flags are 1, and 1 & 1 is non-zero, so the label's
        // resource is applied.
        if ((dirtyFlags & 1L) != 0L) {
            BindingAdapters.setTextViewFont(this.labelText, this.labelText.getResources().getString(2131952081));
        }

    }

    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        // The icon has no binding expression, so it is located by this id.
        viewIndexes.put(2131362361, 2);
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
