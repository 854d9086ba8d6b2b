/*
 * Binds a card list layout. Six view slots are mapped from the root and cast into
 * BaseCardListBinding's fields, and on a full refresh font resources are applied to the title,
 * subtitle and detail texts. There are no variables, so bit 1, set by invalidateAll, is the only
 * dirty bit; the constructor's call to invalidateAll schedules the first bind.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BindingAdapters;

public class CardListBinding extends BaseCardListBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 4 and 5 are found by id. Slots 0 to 3, the card and three text views, are found
        // through tags that the constructor clears.
        VIEW_IDS.put(R.id.steering_post_text_layout, 4);
        VIEW_IDS.put(R.id.vehicle_list_recycler_view, 5);
    }

    /**
     * Starts fully dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public CardListBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, three tagged text views, and two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the lock, so a refresh requested during this pass is kept for a
            // later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Runs only after invalidateAll. The subtitle and detail share one font resource id and
        // the title uses another, so changing one id restyles the texts that use it.
        if ((dirtyFlags & 1L) != 0) {

                BindingAdapters.setTextViewFont(titleText, titleText.getResources().getString(2131952282));

                BindingAdapters.setTextViewFont(subtitleText, subtitleText.getResources().getString(2131952081));

                BindingAdapters.setTextViewFont(detailText, detailText.getResources().getString(2131952081));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Cast order must match the superclass parameters. Slot 2 becomes titleText and slot 1
     * subtitleText, so the layout's tags decide which text gets which font.
     */
    private CardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
