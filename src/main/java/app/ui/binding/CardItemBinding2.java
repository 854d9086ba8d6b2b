/*
 * Binds a card layout: it applies fonts to four text views and routes clicks on two of them to one
 * listener. setClick records the listener and a dirty bit, then asks for a rebind. The later
 * executeBindings pass reads and clears the bits under the object lock, wraps the listener in a
 * reused ClickHandler and installs it. invalidateAll resets the bits, so that pass also reapplies
 * the fonts.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class CardItemBinding2 extends CardItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the titleCardView and imageView ids at indices 5 and 6 of the array built by
        // mapBindings, where the private constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleCardView, 5);
        sViewsWithIds.put(R.id.imageView, 6);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText2;
    @Nullable
    private ClickHandler mClickListenerHandler;

    public CardItemBinding2(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 7, includes, sViewsWithIds));
    }

    /**
     * Only records the listener and bit 1; no view changes until executeBindings runs.
     */
    @Override
    public void setClick(@Nullable final View.OnClickListener clickListener) {
        this.mClick = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Snapshot and clear happen under the lock, so a setClick that lands during the pass sets
        // its bit again and is handled by the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ClickHandler javaLangObjectNullCliClickHandler = null;
        android.view.View.OnClickListener clickListener = this.mClick;
        // Mask 3 covers both bits: setClick alone leaves 1 (1 & 3 = 1) and invalidateAll leaves 2
        // (2 & 3 = 2), so either one reinstalls the click handler.
        if ((dirtyFlags & 3L) != 0x0L) {
            {
                // With a null listener the handler stays null, and the two views below get their
                // click listener cleared.
                if (clickListener != null) {
                    javaLangObjectNullCliClickHandler = mClickListenerHandler;
                    if (javaLangObjectNullCliClickHandler == null) {
                        javaLangObjectNullCliClickHandler = new ClickHandler();
                        mClickListenerHandler = javaLangObjectNullCliClickHandler;
                    }
                    javaLangObjectNullCliClickHandler = javaLangObjectNullCliClickHandler.setListener(clickListener);
                }
            }
        }
        // Fonts are applied only after invalidateAll, because setClick alone leaves 1 and 1 & 2 =
        // 0.
        if ((dirtyFlags & 2L) != 0x0L) {
            BindingAdapters.setTextViewFont(this.titleText2, this.titleText2.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.text, this.text.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.interview, this.interview.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.industry, this.industry.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 3L) != 0x0L) {
            this.text.setOnClickListener(javaLangObjectNullCliClickHandler);
            this.interview.setOnClickListener(javaLangObjectNullCliClickHandler);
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
            // Assigns instead of ORing, which drops bit 1, but the click block still runs because
            // 2 passes mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private CardItemBinding2(@Nullable final DataBindingComponent component, @NonNull final View root, Object[] bindings) {
        // Slots 5, 6, 4, 2 and 1 go to the base constructor in its parameter order, slot 0 is the
        // root layout and slot 3 is the second title text.
        super(component, root, 0
                , (CardView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (TextView) bindings[3];
        this.titleText2.setTag(null);
        this.text.setTag(null);
        this.interview.setTag(null);
        this.industry.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass sets the fonts and the click listener, which
        // may be null.
        invalidateAll();
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
    public static class ClickHandler implements View.OnClickListener {
        @Nullable
        private View.OnClickListener value;

        @Nullable
        public ClickHandler setListener(@Nullable final View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(@NonNull final View arg0) {
            this.value.onClick(arg0);
        }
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
