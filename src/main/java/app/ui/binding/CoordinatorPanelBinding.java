/*
 * Maps a panel whose root is a CoordinatorLayout. Seven slots are pulled from the inflated root
 * and cast into the superclass's fields, with slot 0 as the root. No variables or view properties
 * are bound, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoordinatorPanelBinding extends ContentPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 1 to 6 are found by id, one of them through a raw id value. Slot 0 is the root,
        // found by its tag and cleared in the constructor.
        VIEW_IDS.put(R.id.layout_sub_tab, 1);
        VIEW_IDS.put(R.id.label_sub_tab, 2);
        VIEW_IDS.put(R.id.layout_sub_navigation, 3);
        VIEW_IDS.put(2131362248, 4);
        VIEW_IDS.put(R.id.layout_fab_left, 5);
        VIEW_IDS.put(R.id.layout_fab_center, 6);
    }

    private long dirtyFlags = -1L;

    public CoordinatorPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six views registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bindings depend on state, so the pass only clears the flag, which makes
            // hasPendingBindings false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private CoordinatorPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four consecutive FrameLayout arguments, slots 6, 5, 3 and 4, share a type, so reordering
        // them still compiles but puts views in different superclass fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
