/*
 * Binds a RelativeLayout with a title and a subtitle text view, and has no variables.
 * invalidateAll sets the single dirty bit, and the next executeBindings applies a font from a
 * string resource to each text view. The constructor calls invalidateAll, so this happens on the
 * first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class RelativeTextBinding extends TitleSubtitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final RelativeLayout relativeLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The divider is found by its id and placed in slot 3.
        sparseIntArray.put(2131363108, 3);
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized(this) {
            j = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The title and the subtitle take their fonts from two different string resources.
        if ((j & 1L) != 0L) {
            BindingAdapters.setTextViewFont(titleText, titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(subtitleText, subtitleText.getResources().getString(2131952282));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private RelativeTextBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 2 becomes the title, slot 1 the subtitle and slot 3 the divider, in the order the
        // superclass expects.
        super(component, view, 0, (TextView) objects[2], (TextView) objects[1], (View) objects[3]);
        relativeLayout = (RelativeLayout) objects[0];
        relativeLayout.setTag((Object) null);
        titleText.setTag((Object) null);
        subtitleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public RelativeTextBinding(DataBindingComponent component, View view) {
        // Four slots: the root, the subtitle, the title and the divider.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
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
