/*
 * Binds a form layout with two included layouts: it sets fonts on the input field and four labels,
 * routes one click listener to the title and two labels, and runs the nested onboarding and error
 * bindings on every pass. setOnClickListener and invalidateAll record work as bits in dirtyFlags
 * under the object lock and request a rebind, and executeBindings later takes and clears those
 * bits and touches only the views whose bits are set. Bit 4 marks a new click listener and bit 8 a
 * full refresh.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class FormBinding2 extends FormBaseBinding3 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIdMap = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before the
     * first pass.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    /**
     * Made on first need and reused, so binding a new listener swaps the delegate instead of
     * allocating another wrapper.
     */
    private ClickListenerWrapper clickWrapper;

    static {
        // Twelve slots: view 1 includes toolbar_onboarding as slot 10 and view 6 includes
        // layout_error_msg as slot 11; with sparseIdMap null, slots 0 to 9 are found by tag.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(1, new String[]{"toolbar_onboarding"}, new int[]{10}, new int[]{R.layout.toolbar_onboarding});
        includedLayouts.setIncludes(6, new String[]{"layout_error_msg"}, new int[]{11}, new int[]{R.layout.layout_error_msg});
    }

    public FormBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, includedLayouts, sparseIdMap));
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Uses the same lock as executeBindings, so a running pass either sees bit 4 now or leaves
        // it for the next pass.
        synchronized (this) { dirtyFlags |= 4L; }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long local;
        // Copies and clears the flags in one locked step; a setter called during the pass sets
        // bits again and triggers another pass.
        synchronized (this) {
            local = dirtyFlags;
            dirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.clickListener;
        ClickListenerWrapper clickWrapper = null;

        // Example: after setOnClickListener(l) the flags are 4, 4 & 0xc is nonzero, so the wrapper
        // takes l; with a null listener clickWrapper stays null and the three views lose their
        // listener.
        if ((local & 0xcL) != 0L && clickListener != null) {
            ClickListenerWrapper wrapper = this.clickWrapper;
            if (wrapper == null) {
                wrapper = new ClickListenerWrapper();
                this.clickWrapper = wrapper;
            }
            clickWrapper = wrapper.wrap(clickListener);
        }

        if ((local & 0xcL) != 0L) {
            this.titleView.setOnClickListener(clickWrapper);
            this.labelOne.setOnClickListener(clickWrapper);
            this.labelThree.setOnClickListener(clickWrapper);
        }

        // Only bit 8 reapplies fonts; a listener change alone (flags 4) skips this block.
        if ((local & 0x8L) != 0L) {
            BindingAdapters.setEditTextFont(inputField,
                    inputField.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(labelOne,
                    labelOne.getResources().getString(R.string.font_roboto_medium));
            BindingAdapters.setTextViewFont(labelTwo,
                    labelTwo.getResources().getString(R.string.font_roboto_medium));
            BindingAdapters.setTextViewFont(labelFour,
                    labelFour.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(labelFive,
                    labelFive.getResources().getString(R.string.font_select));
        }

        // Included bindings run on every pass, whatever the flags, so their pending changes go out
        // with this one.
        ViewDataBinding.executeBindingsOn(this.onboardingBinding);
        ViewDataBinding.executeBindingsOn(this.errorBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        if (this.onboardingBinding.hasPendingBindings()) return true;
        if (this.errorBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 8 lies inside mask 0xc, so the listener is still
            // reapplied from the field.
            dirtyFlags = 8L;
        }
        this.onboardingBinding.invalidateAll();
        this.errorBinding.invalidateAll();
        requestRebind();
    }

    private FormBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(
                component,
                view,
                2,
                (TextView) bindings[7],
                (ConstraintLayout) bindings[1],
                (AppCompatEditText) bindings[5],
                (LinearLayout) bindings[6],
                (BooleanTextBinding) bindings[11],
                (ToolbarOnboardingBinding) bindings[10],
                (TextView) bindings[9],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );
        // Clears the tags mapBindings used to find these views.
        this.titleView.setTag(null);
        this.containerLayout.setTag(null);
        this.inputField.setTag(null);
        this.rowLayout.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.errorBinding);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.onboardingBinding);

        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);

        // Tags the root with this binding before invalidateAll queues the first pass with bit 8.
        setRootTag(view);
        invalidateAll();
    }

    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        /**
         * Returns null for a null listener so the views get no listener rather than a wrapper with
         * nothing inside.
         */
        public ClickListenerWrapper wrap(View.OnClickListener wrapped) {
            delegate = wrapped;
            if (wrapped == null) return null;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to the latest delegate; executeBindings installs the wrapper only after
            // wrapping a non-null listener.
            delegate.onClick(view);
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
