/*
 * Binds a single-line title row made of a RelativeLayout and a TextView. It has no variables, so
 * the only work it does is to apply a light font when a full refresh is requested. invalidateAll
 * sets bit 1, executeBindings takes a snapshot of the flags and clears them, and the font is
 * applied only when that bit was set.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class LabelBinding extends TitleRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public LabelBinding(DataBindingComponent bindingComponent, View root) {
        // Two binding slots: 0 is the RelativeLayout and 1 the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 0 because no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.layout.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        // Replaces the all-ones starting value with bit 1, which is the only bit executeBindings
        // tests.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        if ((dirtyFlags & 1L) != 0) {
            // The font name comes from a string resource, so it is looked up through the view's
            // own Resources.
            BindingAdapters.setTextViewFont(this.textView, this.textView.getResources().getString(R.string.font_light));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to 1 instead of OR-ing them is enough here, because bit 1 is the
            // only bit this binding uses.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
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
