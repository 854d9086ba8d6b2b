/*
 * Binds a list screen made of a search view, a swipe refresh layout, a progress bar, a recycler
 * and an included layout, and sets no values of its own. The constructor fills 14 slots, registers
 * the included SummaryBinding from slot 2 as a contained binding, clears the tags of the two
 * tagged views, and invalidates everything. Each executeBindings pass only clears the local flags
 * and forwards to the included binding, so all real binding work happens there. hasPendingBindings
 * and invalidateAll likewise combine this binding's flags with those of the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.consumerapp.view.ProgressBar;

public class GalriVoListBinding extends SearchListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout parentLayout;

    static {
        // The include sits under the view in slot 1, and its binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"repair_pal_no_make_found"}, new int[]{2}, new int[]{2131558655});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 13 are id-keyed views; together with slots 0 to 2 they make up the 14 passed
        // to mapBindings.
        sViewsWithIds.put(2131362812, 3);
        sViewsWithIds.put(2131362394, 4);
        sViewsWithIds.put(2131362424, 5);
        sViewsWithIds.put(2131362734, 6);
        sViewsWithIds.put(2131362336, 7);
        sViewsWithIds.put(2131362330, 8);
        sViewsWithIds.put(2131362974, 9);
        sViewsWithIds.put(2131362711, 10);
        sViewsWithIds.put(2131362028, 11);
        sViewsWithIds.put(2131361906, 12);
        sViewsWithIds.put(2131362641, 13);
    }

    public GalriVoListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because no bit selects any work here; the lock
        // orders this write against invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.include);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included binding has some.
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The included binding is invalidated first so the rebind requested next also redoes it.
        this.include.invalidateAll();
        requestRebind();
    }

    private GalriVoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the view holding the include, becomes cartListLayout; slot 0 is the root kept
        // below.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[12], (ConstraintLayout) bindings[11], (SummaryBinding) bindings[2], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[7], (LinearLayout) bindings[4], (ConstraintLayout) bindings[5], (LinearLayout) bindings[1], (ProgressBar) bindings[13], (RecyclerView) bindings[10], (SearchView) bindings[6], (SwipeRefreshLayout) bindings[3], (AppCompatTextView) bindings[9]);
        this.mDirtyFlags = -1;
        // Registers this binding as the included binding's container so that binding's rebind
        // requests go through here.
        setContainedBinding(this.include);
        this.parentLayout = (ConstraintLayout) bindings[0];
        this.parentLayout.setTag(null);
        // Slots 0 and 1 are the tagged views here, so only they have their tags cleared.
        this.cartListLayout.setTag(null);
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
