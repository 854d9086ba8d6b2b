/*
 * Binds an info layout with no variables: its only work is setting fonts on four text views when
 * invalidateAll sets bit 1 and requests a pass. Views come from a six-slot array, five found by
 * binding tag and footerText by its id.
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

public class InfoBinding extends InfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIdMap = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Slot 5 is found by id rather than tag, which is why the constructor clears no tag on
        // footerText.
        sparseIdMap.put(R.id.img_info, 5);
    }

    public InfoBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includedLayouts, sparseIdMap));
    }

    @Override
    protected void executeBindings() {
        long local;
        synchronized (this) {
            local = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Bit 1 comes only from invalidateAll, so fonts are applied on the first pass and after
        // each later invalidation; footerText is left unchanged.
        if ((local & 0x1L) != 0L) {
            BindingAdapters.setTextViewFont(titleText,
                    titleText.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(subtitleText,
                    subtitleText.getResources().getString(R.string.font_roboto_medium));
            BindingAdapters.setTextViewFont(valueText,
                    valueText.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(detailText,
                    detailText.getResources().getString(R.string.font_subscript));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value before the first pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private InfoBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot order differs from field order: titleText is slot 3, subtitleText 1, valueText 4
        // and detailText 2.
        super(
                component,
                view,
                0,
                (RelativeLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[5]
        );
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(view);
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
