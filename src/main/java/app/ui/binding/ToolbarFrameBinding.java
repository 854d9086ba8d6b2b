/*
 * Binds a LinearLayout root that includes a toolbar layout, plus a frame and a recycler view found
 * by id. It has no variables of its own, so its work is passed to the included toolbar binding.
 * executeBindings runs the toolbar's pending bindings, hasPendingBindings also asks the toolbar,
 * and invalidateAll invalidates the toolbar before requesting its own rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ToolbarFrameBinding extends ToolbarContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout linearLayout;
    private long mDirtyFlags = -1L;

    static {
        // Four slots. The include at slot 1, under the root at slot 0, is tagged "toolbar" and
        // inflated from the given layout resource.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{2131558672});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362619, 2);
        sViewsWithIds.put(2131362709, 3);
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no view here depends on them.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here, so callers see it through this
        // binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    private ToolbarFrameBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 1 holds the included toolbar's binding, which mapBindings creates from sIncludes,
        // not a plain view.
        super(component, view, 1, (AbstractToolbarBinding) objects[1], (FrameLayout) objects[2], (RecyclerView) objects[3]);
        // Links the toolbar to this binding, so a rebind that the toolbar requests goes through
        // this one.
        setContainedBinding(toolbar);
        linearLayout = (LinearLayout) objects[0];
        linearLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public ToolbarFrameBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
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
