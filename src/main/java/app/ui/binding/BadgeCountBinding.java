/*
 * Keeps a badge in step with an observable count. The root layout is shown only when the count is
 * above zero, and the text view shows the number with large values capped. The constructors map
 * two views from the inflated layout, clear their binding tags and call invalidateAll.
 * invalidateAll marks the binding dirty and schedules executeBindings. The only state shared
 * between calls is the dirtyFlags bit set, which is read and cleared under the object lock so that
 * a flag raised during a rebind is kept for the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.callador.goldstar.R;

public class BadgeCountBinding extends CounterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray includedIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x2. Bit 0x2 means a full refresh, and the 0x3 mask below runs the count work for either of
     * the two low bits.
     */
    private long dirtyFlags = -1;

    public BadgeCountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only two slots are mapped: slot 0 is the root layout and slot 1 is the count text view.
        // No included layouts or id-only views are looked up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts,
                includedIds));
    }
    private BadgeCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags as one step, so a change flagged while bindings run triggers
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String countViewGetStringCountInteger = null;
        ObservableInt count = this.mCount;
        int visibilityInteger1Visi = 0;
        boolean largerBoolean = false;
        boolean countInteger9 = false;
        int countViewGetStringCountInteger2 = 0;
        boolean countViewStringCountInteger9 = false;
        int countInteger = 0;
        java.lang.String stringCountInteger = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // A null observable reads as zero, which hides the badge. For example, count 12
                // sets bits 0x8 and 0x20, makes the root visible and shows "9+". Count 5 sets bit
                // 0x4 and shows "5". Count 0 gives GONE and "0".
                countInteger = count != null ? count.get() : 0;
                countInteger9 = countInteger > 9;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (countInteger9) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                largerBoolean = (countInteger) > (0);
                if ((dirtyFlags & 0x3L) != 0) {
                    if (largerBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                countViewStringCountInteger9 = (countInteger) > (9);
                visibilityInteger1Visi = largerBoolean ? View.VISIBLE : View.GONE;
        }
        // counts above nine are shown as "9+"
        if ((dirtyFlags & 0x3L) != 0) {
                countViewGetStringCountInteger = countViewStringCountInteger9 ? "9+" : String.valueOf(countInteger);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Filled only when the count is nine or less (bit 0x4). Above nine, the next step
                // picks the capped string and this value stays unused.
                countViewGetStringCountInteger2 = countInteger;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                stringCountInteger = countViewStringCountInteger9 ? countViewGetStringCountInteger : String.valueOf(countViewGetStringCountInteger2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                this.rootLayout.setVisibility(visibilityInteger1Visi);
                com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.countView, stringCountInteger);
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // The font is applied only on a full refresh from invalidateAll, not when the
                // count alone changes.
                BindingAdapters.setTextViewFont(this.countView, this.countView.getResources().getString(R.string.bold));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id, so no variable can be set through the generic path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
