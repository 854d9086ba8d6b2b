/*
 * Shows a list row's number and label based on its position. executeBindings reads mPosition from
 * IndexedBinding, writes position + 1 followed by ")" to one text view, and writes the matching
 * entry of a string array resource to the other. The only dirty bit in use comes from
 * invalidateAll, which the constructor calls after finding the three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;

public class NumberedListBinding extends IndexedBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final LinearLayout containerLayout;
    private final TextView labelText;
    private long mDirtyFlags = -1L;
    private final TextView numberText;

    static {
        sIncludes = null;
        // Both are null: there are no included layouts, and the three views are found without an
        // id table.
        sViewsWithIds = null;
    }

    public NumberedListBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, NumberedListBinding.sIncludes, NumberedListBinding.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        String numberedLabel = null;
        String number = null;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        // The position is read once, outside the lock, and used for both the label and the number.
        final int position = this.mPosition;
        // Mask 3 accepts either low bit, so the 0x2 set by invalidateAll() is enough to rebind.
        final int dirtyFlag = (int) (mDirtyFlags & 3L);
        if (dirtyFlag != 0) {
            final String[] labelArray = this.labelText.getResources().getStringArray(2130903071);
            // getFromArray returns null when the position is outside the array, so labelText then
            // receives null instead of the call throwing.
            numberedLabel = (String) ViewDataBinding.getFromArray(labelArray, position);
            // Position 0 gives "1)" and position 4 gives "5)": the shown number is one-based while
            // the array index stays zero-based.
            number = String.valueOf(position + 1) + ")";
        }
        if (dirtyFlag != 0) {
            TextBindingAdapter.setText(this.numberText, number);
            TextBindingAdapter.setText(this.labelText, numberedLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit set anywhere in this class.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    private NumberedListBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked.
        super(component, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
