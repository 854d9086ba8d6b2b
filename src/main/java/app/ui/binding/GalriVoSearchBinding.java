/*
 * Binds a search screen that contains one included layout and has no variables of its own. The
 * constructor maps seventeen slots and hands fifteen views to SearchLayoutBinding. It keeps the
 * root and the included SummaryBinding for itself and registers that binding as a contained child.
 * Pending checks, invalidation and execution are all forwarded to the child, so its bindings run
 * as part of this binding's pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.R;

public class GalriVoSearchBinding extends SearchLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray includedIds = new SparseIntArray();

    static {
        // Declares seventeen slots in total. The include setup says that the view in slot 1
        // contains the layout repair_pal_no_make_found, whose binding is placed in slot 2.
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(17);
        includedLayouts.setIncludes(
                1
                , new String[]{"repair_pal_no_make_found"}
                , new int[]{2}
                , new int[]{R.layout.repair_pal_no_make_found});
        // Views found only by id get slots 3 to 16. Slots 0 to 2 are the root, the include host
        // and the included binding.
        includedIds.put(R.id.scan_barcode_image, 3);
        includedIds.put(R.id.search_layout, 4);
        includedIds.put(R.id.tabs, 5);
        includedIds.put(R.id.search_view, 6);
        includedIds.put(R.id.profile_image, 7);
        includedIds.put(R.id.profile_image_container, 8);
        includedIds.put(2131361913, 9);
        includedIds.put(R.id.search_row, 10);
        includedIds.put(R.id.submit_button, 11);
        includedIds.put(R.id.username_text, 12);
        includedIds.put(R.id.title_text, 13);
        includedIds.put(R.id.detail_image, 14);
        includedIds.put(R.id.dataView_container, 15);
        includedIds.put(R.id.find_vin_image, 16);
    }
    @NonNull
    private final SummaryBinding includedLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1;
    public GalriVoSearchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts,
                includedIds));
    }

    private GalriVoSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[16]
                , (AppCompatTextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (FrameLayout) bindings[14]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[1]
                , (SearchView) bindings[10]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[13]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedLayout = (app.ui.binding.SummaryBinding) bindings[2];
        // Links the child to this binding as its container, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.includedLayout);
        this.chipRow2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No bits are tested here. Clearing the flag is enough, because all visible work happens
        // in the child.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings now instead of waiting for a separate pass.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if either this binding or the included one is.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Invalidates the child as well, so a full refresh reaches the views inside the include.
        this.includedLayout.invalidateAll();
        requestRebind();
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
