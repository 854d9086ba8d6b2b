/*
 * Binds a metric score row whose only binding work is applying one font, named by a string
 * resource, to its title and value text views on each full rebind. The public constructor fills a
 * five-slot array via mapBindings. The private one passes four of the views to MetricScoreBinding
 * and keeps the ConstraintLayout root from slot 0 itself. invalidateAll sets the single dirty bit
 * that executeBindings tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class MetricScoreBinding2 extends MetricScoreBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The icon and the score view are located by id into slots 3 and 4; slots 0 to 2 hold the
        // tagged root and the two text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.metricScore, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MetricScoreBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MetricScoreBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.android.consumerapp.view.MetricScoreView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find the two text views and the root, leaving them
        // untagged.
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Overwritten by invalidateAll at the end of the constructor, so the first pass sees only 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a rebind requested during the pass is kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both text views get the same font name from one string resource, read through each
        // view's own Resources.
        if ((dirtyFlags & 0x1L) != 0) {
            app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.valueText, this.valueText.getResources().getString(2131952282));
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
