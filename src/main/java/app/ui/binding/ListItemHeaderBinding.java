/*
 * Binds a list header row on top of ListItemBinding2. The title and subtitle are found by tag, and
 * the icon is found by its view id. The only binding work is to apply one font to both texts on a
 * full refresh. invalidateAll sets bit 1, and executeBindings checks that bit after taking a
 * snapshot of the flags and clearing them.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class ListItemHeaderBinding extends ListItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the icon's view id to binding slot 3, so mapBindings finds the icon by its id rather
     * than by a layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.iconView, 3);
    }

    public ListItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the title, 2 the subtitle and 3 the icon found
        // through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the views found by tag have their tag cleared. The icon was found by id and has no
        // tag of this kind.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // The same string resource gives the font name for both the title and the subtitle, so the
        // two always match.
        if ((dirtyFlags & 1L) != 0) {
            BindingAdapters.setTextViewFont(this.titleView, this.titleView.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.subtitleView, this.subtitleView.getResources().getString(2131952282));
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
            // Bit 1 is the only bit executeBindings tests, so setting the flags to 1 starts a full
            // refresh.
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
