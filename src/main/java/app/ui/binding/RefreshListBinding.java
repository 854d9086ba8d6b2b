package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.BindingAdapters;

public class RefreshListBinding extends RefreshListBaseBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = new SparseIntArray();
    static {
        // Slot 4 is located by view ID rather than by tag and becomes the SwipeRefreshLayout.
        viewsIndex.put(2131362814, 4);
    }
    /**
     * Held here because the base constructor does not receive the root layout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1L: showDetails changed, 0x2L: constant bindings pending
    private  long dirtyFlags = 0xffffffffffffffffL;

    public RefreshListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsIndex));    
    }
    
    private RefreshListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot 0 goes to rootLayout below, so the base receives slots 1 to 4.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[2]
        );

        emptyLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        emptyText.setTag(null);
       
        setRootTag(root);    
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x2L;
    }
        requestRebind();
    }

    @Override
    public void setShowDetails(final boolean showDetails) {
        super.showDetails = showDetails;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 20 is the property ID that observers receive for showDetails.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean showDetails = this.showDetails;
        int emptyVisibility = 0;
        int listVisibility = 0;

        // The 0x3 mask means a full invalidation also applies visibility, not only a
        // setShowDetails call.
        if((0x3L & dirtyFlags) != 0)  {
            if((0x3L & dirtyFlags) != 0)  {
                dirtyFlags |= showDetails ? 0x28L : 0x14L;
            }
            // the empty view and the list are shown alternately
            emptyVisibility = showDetails ? View.GONE : View.VISIBLE;
            listVisibility = showDetails ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            emptyLayout.setVisibility(emptyVisibility);
            recyclerView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            {
                // The font name comes from a string resource and is applied only on a full
                // invalidation.
                final String emptyTextFont = emptyText.getResources().getString(2131952081);
                BindingAdapters.setTypeFace(emptyText, emptyTextFont);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
