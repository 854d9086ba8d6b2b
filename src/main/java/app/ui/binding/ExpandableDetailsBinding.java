package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.android.consumerapp.R;

/**
 * 
 * {@link ExpandableDetailsBinding} extends {@link ExpandableListBaseBinding} base class and contains the widgets included
 * in the layout file such as {@link ExpandableListView} and {@link ConstraintLayout}.
 *
 */
public class ExpandableDetailsBinding extends ExpandableListBaseBinding {
    // begin Fields
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mRoot;
    // end Fields

    // begin Constructors. Main + Read/Write
	/**
	 *
	 * {@link ExpandableDetailsBinding} constructor uses parent constructor.
	 * <p>
	 * Also initializes {@link #mRoot} field and calls {@link #invalidateAll()}.
	 *
	 * @param parentView The {@link DataBindingComponent} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 */
    public ExpandableDetailsBinding(@NonNull DataBindingComponent parentView, @NonNull View rootView) {
        // The count 2 must cover every slot the private constructor reads: slot 0 is the root and
        // slot 1 is the list registered in sViewsWithIds.
        this(parentView, rootView, mapBindings(parentView, rootView, 2, sIncludes, sViewsWithIds));
    }
    // end Constructors. Main + Read/Write

    // begin Methods
	/**
	 *
	 * Clears the dirty flags; this layout has no bound expressions.
	 */
    @Override
    protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
    }

	/**
	 *
	 * Determines if the binder has any pending pending bindings by checking it's {@link #mDirtyFlags} field.
	 */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
        }
        return true;
    }

	/**
	 *
	 * Invalidates all pending bindings and calls {@link #requestRebind()}.
	 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() report pending work, and 1 is the only flag this class
            // uses.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    // end Methods

	// begin Constructors. Read/Write
	/**

	 * @param parentView The {@link DataBindingComponent} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 * @param inflatedViews The views inflated through {@link #mapBindings(DataBindingComponent, View, int, IncludedLayouts, SparseIntArray)}.
     *                      We receive them as an {@code Object[]}.
	 */
    private ExpandableDetailsBinding(
			@NonNull DataBindingComponent parentView,
			@NonNull View rootView,
			@NonNull Object[] inflatedViews
	) {
		// Index 1 must match the value registered for details_adapter_view below, or the cast gets
		// the wrong object.
		super(parentView, rootView, 0, (ExpandableListView) inflatedViews[1]);
        mRoot = (ConstraintLayout) inflatedViews[0];
        mRoot.setTag(null);
		setRootTag(rootView);
        // invalidateAll() runs last, once mRoot and the base fields are set, so the first pass sees every
        // view.
        invalidateAll();
    }
	// end Constructors. Read/Write

	// begin Fields
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Maps the list's id to slot 1, which the private constructor casts to ExpandableListView.
		sViewsWithIds.put(R.id.details_adapter_view, 1);
	}
    // end Fields

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
