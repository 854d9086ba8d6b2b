/*
 * Binds a welcome onboarding layout that has no variables or expressions, so each pass only clears
 * the dirty flag. The public constructor gathers ten views through mapBindings. The private
 * constructor passes them to OnboardingBinding3, using the root as its content layout, and
 * invalidates once.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WelcomeBinding extends OnboardingBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps nine view ids to indices 1 through 9 of the 10-slot array; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_start, 1);
        sViewsWithIds.put(R.id.image_right, 2);
        sViewsWithIds.put(R.id.image_left, 3);
        sViewsWithIds.put(R.id.action_button, 4);
        sViewsWithIds.put(R.id.icon_end, 5);
        sViewsWithIds.put(R.id.heading_text, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.subtitle_text, 8);
        sViewsWithIds.put(R.id.caption_text, 9);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 1.
     */
    private long mDirtyFlags = -1L;

    public WelcomeBinding(@Nullable final DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 10, includes, sViewsWithIds));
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
     * Slots 9, 8, 4, 0, 7, 5, 1, 6, 3 and 2 fill the base parameters in order. Slot 0, the root,
     * becomes contentLayout.
     */
    private WelcomeBinding(@Nullable final DataBindingComponent component, @NonNull final View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[8]
                , (AppCompatButton) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[7]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]);
        // Clears the root's tag through contentLayout, since both refer to slot 0, before
        // setRootTag ties the root to this binding.
        this.contentLayout.setTag(null);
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
