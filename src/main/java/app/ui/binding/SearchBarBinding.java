/*
 * Binds a search toolbar: it applies fonts to the search field and the title, and routes clicks on
 * three icons to one listener. setClick records the listener and bit 1, then asks for a rebind.
 * executeBindings snapshots and clears the bits under the lock, wraps the listener in a cached
 * ClickHandler and sets it on the icons. invalidateAll sets bit 2, so the fonts are reapplied and
 * the listener is reinstalled.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class SearchBarBinding extends SearchToolbarBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Places the title, progress and right-menu ids at indices 6, 7 and 8 of the 9-slot array
        // built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.rightMenu, 8);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Reused across passes, so each pass only swaps the wrapped listener instead of allocating a
     * new handler.
     */
    @Nullable
    private ClickHandler mClickListenerHandler;

    public SearchBarBinding(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 9, includes, sViewsWithIds));
    }

    /**
     * Stores the listener and marks bit 1; the icons get it only when the next pass runs.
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
        synchronized (this) {
            // The flags are read and zeroed together under the lock, so a setClick during the pass
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ClickHandler javaLangObjectNullCliClickHandler = null;
        android.view.View.OnClickListener clickListener = this.mClick;
        // Either bit triggers this block: 1 & 3 = 1 after setClick, and 2 & 3 = 2 after
        // invalidateAll.
        if ((dirtyFlags & 3L) != 0x0L) {
            {
                // A null listener leaves the handler null, which clears the click listener on all
                // three icons below.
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
        // Runs only for bit 2. A setClick on its own gives 1 & 2 = 0, so the fonts are not
        // reapplied.
        if ((dirtyFlags & 2L) != 0x0L) {
            BindingAdapters.setEditTextFont(this.searchEt, this.searchEt.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.toolbarTitle, this.toolbarTitle.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 3L) != 0x0L) {
            this.back.setOnClickListener(javaLangObjectNullCliClickHandler);
            this.microSearch.setOnClickListener(javaLangObjectNullCliClickHandler);
            this.img.setOnClickListener(javaLangObjectNullCliClickHandler);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Slots 0, 5, 7, 2, 1, 4, 8, 6 and 3 go to the base constructor in its parameter order. Tags
     * are cleared on the views this binding writes to, before setRootTag links the root to this
     * binding.
     */
    private SearchBarBinding(@Nullable final DataBindingComponent component, @NonNull final View root, Object[] bindings) {
        super(component, root, 0
                , (CardView) bindings[0]
                , (EditText) bindings[5]
                , (FrameLayout) bindings[7]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (RelativeLayout) bindings[8]
                , (Toolbar) bindings[6]
                , (TextView) bindings[3]);
        this.cardViewSearch.setTag(null);
        this.searchEt.setTag(null);
        this.back.setTag(null);
        this.microSearch.setTag(null);
        this.img.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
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
