/*
 * Binds a score card layout: fonts on six text views, a background drawable on a spacer view, and
 * a click listener on the header layout. Each pass reads the superclass clickListener field; when
 * it is set, it is handed to one reused ClickListenerWrapper, which becomes the header's listener,
 * and when it is null the header's listener is cleared instead. The constructor fills 17 slots: 0
 * is the card root, 1 to 8 are tagged views and 9 to 16 are id-keyed views. It then calls
 * invalidateAll, which sets flag 2 so the first pass does all of this work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.view.ScoreCardView;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.util.BindingAdapters;
import app.resources.DrawableResolver;

public class ScoreCardBinding extends ScoreBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CardView cardView;
    private long mDirtyFlags;
    /**
     * Created on the first pass with a non-null listener and reused afterwards, so the header
     * keeps the same listener object across rebinds.
     */
    private ClickListenerWrapper mClickWrapper;

    // Forwards clicks to the bound listener; yields null when there is none to forward to.
    public static class ClickListenerWrapper implements OnClickListener {
        /**
         * Target of onClick; it is replaced on every wrapListener call.
         */
        private OnClickListener listener;

        /**
         * Returns this wrapper so it can be passed straight to setOnClickListener, or null for a
         * null listener so the view ends up with no listener; the field is updated either way.
         */
        public ClickListenerWrapper wrapListener(OnClickListener listener) {
            this.listener = listener;
            if (listener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view unchanged to the current target.
            this.listener.onClick(view);
        }
    }

    static {
        // Slots 9 to 16 come from these ids; together with slots 0 to 8 they make up the 17 passed
        // to mapBindings.
        sViewsWithIds.put(2131362643, 9);
        sViewsWithIds.put(2131361992, 10);
        sViewsWithIds.put(2131362337, 11);
        sViewsWithIds.put(2131362109, 12);
        sViewsWithIds.put(2131362036, 13);
        sViewsWithIds.put(2131363100, 14);
        sViewsWithIds.put(2131362731, 15);
        sViewsWithIds.put(2131362033, 16);
    }

    public ScoreCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock so a concurrent invalidateAll is
        // either handled now or kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener listener = this.clickListener;
        OnClickListener clickListener;
        // Mask 3 accepts bit 1 or bit 2. invalidateAll writes 2, and 2 & 3 is 2, so a full
        // invalidation recomputes the listener; nothing in this class sets bit 1 alone.
        if ((dirtyFlags & 3) != 0) {
            if (listener != null) {
                ClickListenerWrapper clickListenerWrapper = this.mClickWrapper;
                if (clickListenerWrapper == null) {
                    clickListenerWrapper = new ClickListenerWrapper();
                    this.mClickWrapper = clickListenerWrapper;
                }
                // Reusing the cached wrapper only swaps its target; the first non-null listener is
                // what creates it.
                clickListener = clickListenerWrapper.wrapListener(listener);
            } else {
                clickListener = null;
            }
        } else {
            // Not used on this path, since the same mask guards the call below, but Java requires
            // the local to be assigned on every path.
            clickListener = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Null when no listener is bound, which clears any listener set earlier.
            this.headerLayout.setOnClickListener(clickListener);
        }
        // Fonts and the background depend only on resources, so they run on a full invalidation
        // and not when only bit 1 is set.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelText, this.labelText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.valueText, this.valueText.getResources().getString(2131951673));
            BindingAdapters.setTextViewFont(this.noteText, this.noteText.getResources().getString(2131952081));
            // The drawable is resolved with the spacer's own context before being set as its
            // background.
            ViewBindingAdapter.setBackground(this.spacerView, DrawableResolver.getDrawable(this.spacerView.getContext(), 2131231128));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ScoreCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[13], (View) bindings[12], (AppCompatImageView) bindings[11], (TextView) bindings[5], (ContentLoadingProgressBar) bindings[9], (ScoreCardView) bindings[15], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[2], (AppCompatTextView) bindings[4], (TextView) bindings[7], (View) bindings[6], (Guideline) bindings[14]);
        // All bits are set until invalidateAll at the end of the constructor narrows the flags to
        // 2.
        this.mDirtyFlags = -1;
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        // The card root in slot 0 is kept locally and tagged like the other bound views.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.statusText.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag(null);
        this.noteText.setTag(null);
        this.spacerView.setTag(null);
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
