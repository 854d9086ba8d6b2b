/*
 * Binds a card that shows a list, with an icon and a text view for the empty state. The binding
 * has no variables and no expressions, so its passes only clear the dirty flag. Callers use the
 * three views exposed by the base class directly.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CardListBinding2 extends RecyclerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts three layout ids at indices 1, 3 and 2 of the 4-slot array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.emptyText, 2);
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;

    public CardListBinding2(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 4, includes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Slots 1, 3 and 2 fill emptyIcon, recyclerView and emptyText in that order, and slot 0 is the
     * root card.
     */
    private CardListBinding2(@Nullable final DataBindingComponent component, @NonNull final View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatImageView) bindings[1]
                , (RecyclerView) bindings[3]
                , (AppCompatTextView) bindings[2]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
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
