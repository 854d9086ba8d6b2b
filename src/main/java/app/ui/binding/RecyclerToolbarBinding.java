/*
 * Binds a list layout with an included toolbar binding held as emptyState, an empty-state text
 * view and an id-keyed recycler. Each pass reads the superclass clickListener field and applies a
 * font to emptyText when bit 4 is set. When bit 2 or bit 4 is set, it hands the listener to the
 * included binding, and it then runs that binding's pending work. invalidateAll sets 4, so a full
 * invalidation does both steps.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BindingAdapters;

public class RecyclerToolbarBinding extends ListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // The include sits directly under the root in slot 0, and its binding fills slot 2; slot 3
        // comes from the id map below.
        sIncludes.setIncludes(0, new String[]{"toolbar_view_new"}, new int[]{2}, new int[]{2131558676});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362713, 3);
    }

    public RecyclerToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener listener = this.clickListener;
        // The font depends only on a resource, so only the full-invalidation bit triggers it.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.setTextViewFont(this.emptyText, this.emptyText.getResources().getString(2131952081));
        }
        // Mask 6 covers bits 2 and 4. With the value 4 that invalidateAll writes, 4 & 6 is 4, so
        // the listener is forwarded; bit 2 alone would forward it without reapplying the font.
        if ((dirtyFlags & 6) != 0) {
            this.emptyState.setClickListener(listener);
        }
        // Flushes the included binding's pending work even when no bit of this binding is set.
        executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included binding has some.
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.emptyState.invalidateAll();
        requestRebind();
    }

    private RecyclerToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the empty text and slot 2 the included binding; slot 0 is the root kept below.
        super(bindingComponent, root, 1, (RecyclerView) bindings[3], (TextView) bindings[1], (OnboardingToolbarBinding) bindings[2]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        // Registers this binding as the included binding's container so that binding's rebind
        // requests go through here.
        setContainedBinding(this.emptyState);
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
