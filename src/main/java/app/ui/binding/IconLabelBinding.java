/*
 * Binds a RelativeLayout that holds an icon and a text view, with no variables. Its one dirty bit
 * is set by invalidateAll, and each pass that sees it sets the text view's font from a string
 * resource. The constructor gathers the views with mapBindings, clears their tags and calls
 * invalidateAll, so the font is applied on the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class IconLabelBinding extends IconTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final RelativeLayout relativeLayout;

    static {
        // The icon is found by its id and placed in slot 2.
        sViewsWithIds.put(2131362324, 2);
    }

    @Override
    protected void executeBindings() {
        long f;
        synchronized (this) {
            f = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((f & 1L) != 0L) {
            BindingAdapters.setTextViewFont(textView, textView.getResources().getString(2131952081));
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
            // Overwrites the initial -1, leaving bit 1 as the only bit that executeBindings tests.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private IconLabelBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 0 is the root RelativeLayout, slot 1 the text view and slot 2 the icon.
        super(component, view, 0, (AppCompatImageView) objects[2], (AppCompatTextView) objects[1]);
        this.relativeLayout = (RelativeLayout) objects[0];
        this.relativeLayout.setTag((Object) null);
        this.textView.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public IconLabelBinding(DataBindingComponent component, View view) {
        // Three slots: the root, the text view and the icon.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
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
