/*
 * Binds a bottom navigation layout that has no binding expressions. The public constructor fills a
 * four-slot array through mapBindings, the private one hands those views to MainNavBinding, and
 * executeBindings only clears the dirty flags. The coordinator at slot 0 is the one tagged view;
 * the RelativeLayout, the FrameLayout and the BottomNavigationView are found through the id map at
 * slots 1, 2 and 3.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class HomeNavBinding extends MainNavBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameHomeNavContainer, 1);
        sViewsWithIds.put(R.id.homeNavContainer, 2);
        sViewsWithIds.put(R.id.homeNav, 3);
    }

    public HomeNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow MainNavBinding's parameter order: the bottom navigation view from
        // slot 3 first, then the coordinator from slot 0, then slots 1 and 2.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the only bit set here; any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass just clears the flags to end the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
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
