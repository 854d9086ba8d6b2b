/*
 * Binds the dashboard screen. It maps the inflated tree into eleven slots and passes them to
 * DashboardBaseBinding. On each full rebind it feeds string resources to
 * BindingAdapters.setTextViewFont for the detail, caption and action text views. There are no
 * variables, observable fields or click listeners, so bit 2 of mDirtyFlags is the one state it
 * tracks. invalidateAll sets that bit and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.BindingAdapters;

public class DashboardScreenBinding extends DashboardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIndexes;
    private long mDirtyFlags;

    public DashboardScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root coordinator, slots 1 to 3 are the tagged text views, and slots 4 to
        // 10 come from viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIndexes));
    }

    private DashboardScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: viewIndexes maps one id to 7, so the view with that id lands in bindings[7] and
        // becomes summaryCard.
        super(bindingComponent, root, 0, (CardView)bindings[7], (CoordinatorLayout)bindings[0], (AppCompatImageView)bindings[6], (LinearLayout)bindings[5], (RecyclerView)bindings[10], (SwipeRefreshLayout)bindings[4], (AppCompatTextView)bindings[9], (AppCompatTextView)bindings[8], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[1]);
        // Replaced right away by invalidateAll, which sets the flags to 2.
        this.mDirtyFlags = -1L;
        this.rootCoordinator.setTag((Object)null);
        this.detailText.setTag((Object)null);
        this.captionText.setTag((Object)null);
        this.actionText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, since a full rebind covers every step.
            this.mDirtyFlags = 2L;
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
            // The flags are read and cleared together under the lock, so a bit set later is kept
            // for the next pass.
            this.mDirtyFlags = 0L;
        }

        // Example: after invalidateAll the flags are 2, and 2 & 2 is non-zero, so all three
        // resources are applied. With flags 0 nothing changes.
        if ((dirtyFlags & 2L) != 0L) {
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.captionText, this.captionText.getResources().getString(2131952282));
            // The action text uses a different string resource from the detail and caption texts.
            BindingAdapters.setTextViewFont(this.actionText, this.actionText.getResources().getString(2131952081));
        }

    }

    static {
        includes = null;
        viewIndexes = new SparseIntArray();
        // These seven views have no binding expression, so they are found by id and placed in
        // slots 4 to 10.
        viewIndexes.put(2131362813, 4);
        viewIndexes.put(2131362378, 5);
        viewIndexes.put(2131362346, 6);
        viewIndexes.put(2131361988, 7);
        viewIndexes.put(2131363004, 8);
        viewIndexes.put(2131363003, 9);
        viewIndexes.put(2131362661, 10);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
