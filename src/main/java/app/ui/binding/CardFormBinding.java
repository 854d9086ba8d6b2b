/*
 * Binds a card form layout. Seven view slots are mapped from the root and cast into
 * BaseCardFormBinding's fields, and on each full refresh font resources are applied to the title
 * and subtitle. There are no variables, so the only dirty bit is 1. invalidateAll sets that bit,
 * and the constructor calls it to schedule the first bind.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class CardFormBinding extends BaseCardFormBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 3 to 6 are found by id. Slots 0 to 2, the card root and the two text views, are
        // found through tags, which the constructor clears afterwards.
        VIEW_IDS.put(R.id.layout_container, 3);
        VIEW_IDS.put(R.id.guideline_post__config_steering_image_bottom, 4);
        VIEW_IDS.put(R.id.guideline_post__config_steering_image_top, 5);
        VIEW_IDS.put(R.id.radio_group_element, 6);
    }

    /**
     * Starts fully dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public CardFormBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, two tagged text views, and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the lock, so an invalidateAll arriving during this pass sets
            // bit 1 again and gets a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 1 comes only from invalidateAll, so fonts are reapplied on every full refresh. Each
        // font is read from a string resource at bind time; the title and subtitle use different
        // resource ids.
        if ((dirtyFlags & 1L) != 0) {

                BindingAdapters.setTextViewFont(titleText, titleText.getResources().getString(2131952282));

                BindingAdapters.setTextViewFont(subtitleText, subtitleText.getResources().getString(2131952081));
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
     * Slot indices must match VIEW_IDS and the layout's tags. The tags on slots 0, 1 and 2 are
     * cleared once the views are found, then the binding registers on the root and schedules its
     * first bind.
     */
    private CardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (RadioGroup) bindings[6]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[0]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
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
