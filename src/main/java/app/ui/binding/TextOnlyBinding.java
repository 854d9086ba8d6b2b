/*
 * Binds a layout whose root is a single text view, with no variables. invalidateAll sets the one
 * dirty bit, and the executeBindings that follows clears the flags and applies the font named by a
 * string resource. The constructor calls invalidateAll, so the font is set on the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class TextOnlyBinding extends SingleTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no view is located by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long j;
        synchronized(this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The font comes from a resource and no variable, so only a full invalidation applies it.
        if ((j & 1L) != 0L) {
            BindingAdapters.setTextViewFont(text, text.getResources().getString(2131952282));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private TextOnlyBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 0 is the root itself, passed to the superclass as the text view.
        super(component, view, 0, (AppCompatTextView) objects[0]);
        text.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public TextOnlyBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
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
