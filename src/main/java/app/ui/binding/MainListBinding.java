/*
 * Binds a list screen whose only dynamic part is an included toolbar layout. Its own passes set
 * nothing on the views. Each pass clears the local flag and then runs the toolbar binding's
 * pending work. The pending check and invalidateAll also cover the toolbar, so a rebind of the
 * parent reaches the child.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class MainListBinding extends ListIncludeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares a 5-slot array in which the layout at index 1 includes "toolbar", whose binding
        // goes into slot 2.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{2131558672});
        // Puts the container and list ids at indices 3 and 4 of that array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerLayout, 3);
        sViewsWithIds.put(R.id.listView, 4);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 4.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final LinearLayout containerLayout;

    public MainListBinding(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 5, includes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work also when only the included toolbar is dirty.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slots 3, 2 and 4 become listContainer, includedLayout and recyclerView, while slots 0 and 1
     * are the root and an inner container. The toolbar is registered as contained before
     * invalidateAll, so invalidation reaches a linked child.
     */
    private MainListBinding(@Nullable final DataBindingComponent component, @NonNull final View root, final Object[] bindings) {
        super(component, root, 1
                , (LinearLayout) bindings[3]
                , (AbstractToolbarBinding) bindings[2]
                , (RecyclerView) bindings[4]
        );
        setContainedBinding(includedLayout);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        containerLayout = (LinearLayout) bindings[1];
        containerLayout.setTag(null);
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
