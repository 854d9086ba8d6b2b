/*
 * Binds a ConstraintLayout row that has three text views and no variables. Its only dirty bit, 2,
 * is set by invalidateAll, which the constructor calls. The pass that follows applies a font to
 * each text view and a start drawable to the count text. Later passes do nothing until
 * invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConstraintTextBinding extends TripLabelsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block maps one view id to slot 4, the divider passed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout constraintLayout;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363077, 4);
    }

    @Override
    protected void executeBindings() {
        long f;
        synchronized (this) {
            f = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The fonts and the drawable both come from resources, so they are set once per full
        // invalidation and not per data change.
        if ((f & 2L) != 0L) {
            BindingAdapters.setTextViewFont(textPrimary, textPrimary.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(textSecondary, textSecondary.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(textCount, textCount.getResources().getString(2131952282));
            TextViewBindingAdapter.setDrawableStart(this.textCount, AppCompatResources.getDrawable(this.textCount.getContext(), 2131231054));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Slots 1 to 3 hold the text views and slot 4 the divider. Slot 0 is the root layout, which
     * this class keeps because the superclass has no field for it.
     */
    private ConstraintTextBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (TextView) objects[2], (TextView) objects[3], (TextView) objects[1], (View) objects[4]);
        this.constraintLayout = (ConstraintLayout) objects[0];
        this.constraintLayout.setTag((Object) null);
        this.textPrimary.setTag((Object) null);
        this.textSecondary.setTag((Object) null);
        this.textCount.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public ConstraintTextBinding(DataBindingComponent component, View view) {
        // Five slots: the root, three text views and the divider.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * There are no variables, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
