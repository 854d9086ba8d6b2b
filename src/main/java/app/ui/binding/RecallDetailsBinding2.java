/*
 * Binds a Recall and a click listener to the recall details screen. Four Recall getters fill four
 * text views, the listener reaches the header panel through a reusable wrapper, and ten text views
 * get fonts on a full rebind. Each setter stores its value, ORs its dirty bit under the lock,
 * notifies observers and requests a rebind. executeBindings copies and clears the flags, computes
 * values for each mask, then writes them to the views. The public constructor maps 20 views, and
 * the private one passes them to RecallListBaseBinding before calling invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.util.BindingAdapters;

import com.callador.goldstar.model.recalls.Recall;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;

/**
 * Binds a Recall and a click listener to the recall details layout. Dirty bits: 0x1 is the
 * listener, 0x2 is the recall, and 0x4 is the full rebind set by invalidateAll().
 */
public class RecallDetailsBinding2 extends RecallListBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Created the first time a listener is bound, then reused on later passes, so a new listener
     * only replaces the wrapped target.
     */
    private RecallDetailsBinding2.ClickListenerWrapper clickListenerWrapper;
    /**
     * Starts with every bit set; the constructor's invalidateAll() then replaces it with exactly 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots 12 through 19; slots 0 to 11 have no entry here.
        RecallDetailsBinding2.sViewsWithIds.put(2131362373, 12);
        RecallDetailsBinding2.sViewsWithIds.put(2131362877, 13);
        RecallDetailsBinding2.sViewsWithIds.put(2131362727, 14);
        RecallDetailsBinding2.sViewsWithIds.put(2131362380, 15);
        RecallDetailsBinding2.sViewsWithIds.put(2131362803, 16);
        RecallDetailsBinding2.sViewsWithIds.put(2131362802, 17);
        RecallDetailsBinding2.sViewsWithIds.put(2131362014, 18);
        RecallDetailsBinding2.sViewsWithIds.put(2131361796, 19);
    }

    public RecallDetailsBinding2(androidx.databinding.DataBindingComponent component, View root) {
        // 20 is one more than the highest slot used, 19.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 20, RecallDetailsBinding2.sIncludes, RecallDetailsBinding2.sViewsWithIds));
    }

    // Forwards clicks to the bound listener; wrap() yields null when no listener is set.
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Stores the listener and returns this wrapper, or null when the listener is null, so the
         * caller can pass the result straight to setOnClickListener.
         */
        public RecallDetailsBinding2.ClickListenerWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;

            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to the listener most recently passed to wrap.
            this.listener.onClick(v);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the bit is raised, so the next executeBindings reads the new
        // listener; observers get property id 19, and requestRebind schedules the pass.
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setRecall(Recall recall) {
        // Same sequence as setClickListener, using bit 0x2 and property id 29.
        this.mRecall = recall;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        // Both bound values are copied into locals once, so every step of this pass works on the
        // same objects.
        final View.OnClickListener clickListener = this.mClickListener;
        String formatedIssuedDate = null;
        String components = null;
        String campaignNumber = null;
        String summary = null;
        RecallDetailsBinding2.ClickListenerWrapper clickListenerWrapper = null;
        final Recall recall = this.mRecall;
        // Mask 5 is the listener bit plus the full-rebind bit, so invalidateAll() re-applies the listener too.
        // Flags 0x4 give 4; flags 0x2 give 0.
        final int clickListenerFlag = (int) (mDirtyFlags & 5L);
        if (clickListenerFlag != 0) {
            // With a null listener the wrapper local stays null, and setOnClickListener(null)
            // below removes any earlier listener from the header panel.
            if (clickListener != null) {
                clickListenerWrapper = this.clickListenerWrapper;
                if (clickListenerWrapper == null) {
                    clickListenerWrapper = new RecallDetailsBinding2.ClickListenerWrapper();
                    this.clickListenerWrapper = clickListenerWrapper;
                }
                clickListenerWrapper = clickListenerWrapper.wrap(clickListener);
            }
        }
        // Mask 6 is the recall bit plus the full-rebind bit: flags 0x2 or 0x4 re-read the recall,
        // while flags 0x1 alone give 0 and leave the text untouched.
        final int recallFlag = (int) (mDirtyFlags & 6L);
        if (recallFlag != 0) {
            // With a null recall the four strings stay null and are still passed to setText.
            if (recall != null) {
                formatedIssuedDate = recall.getFormatedIssuedDate();
                components = recall.getComponents();
                campaignNumber = recall.getCampaignNumber();
                summary = recall.getSummary();
            }
        }
        if (clickListenerFlag != 0) {
            this.headerPanel.setOnClickListener(clickListenerWrapper);
        }
        if (recallFlag != 0) {
            // summary goes to titleText, the campaign number to subtitleText, components to
            // noteText and the formatted issue date to summaryText.
            TextBindingAdapter.setText(this.titleText, summary);
            TextBindingAdapter.setText(this.subtitleText, campaignNumber);
            TextBindingAdapter.setText(this.noteText, components);
            TextBindingAdapter.setText(this.summaryText, formatedIssuedDate);
        }
        // Fonts depend only on bit 0x4, so passes started by a setter never reapply them.
        if ((mDirtyFlags & 4L) != 0) {
            // Each font name is a string resource read through the view's own Resources;
            // titleText, bodyText, dateText and actionText share one resource, and the other six
            // share a second.
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.bodyText, this.bodyText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.noteText, this.noteText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.dateText, this.dateText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.summaryText, this.summaryText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.actionText, this.actionText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelText, this.labelText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952081));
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
            // Assignment clears any pending 0x1 or 0x2 bit, but masks 5 and 6 both include 0x4, so
            // the listener and recall are still rebound.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    private RecallDetailsBinding2(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slots follow the parent constructor's parameter order, which must match
        // RecallListBaseBinding's signature.
        super(component, root, 0, (ExpandableListView) bindings[19], (CoordinatorLayout) bindings[0], (AppCompatCheckBox) bindings[18], (LinearLayout) bindings[12], (LinearLayout) bindings[15], (NestedScrollView) bindings[14], (LinearLayout) bindings[17], (AppCompatImageView) bindings[16], (LinearLayout) bindings[1], (Toolbar) bindings[13], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[11]);
        this.coordinator.setTag(null);
        this.headerPanel.setTag(null);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);

        this.noteText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);

        this.summaryText.setTag(null);
        this.actionText.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);

        this.setRootTag(root);
        // invalidateAll() is called last, so the full-rebind flag is raised only after every field is assigned
        // and every tag is cleared.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable ids are accepted, so values reach this binding only through the two typed
        // setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never start a rebind.
        return false;
    }
}
