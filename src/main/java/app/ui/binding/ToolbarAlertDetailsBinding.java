package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.consumerapp.R;

/**
 * 
 * This class extends Binding class {@link ToolbarAlertBaseBinding}.
 * <p>
 * Binds the included toolbar and alert bottom details layouts.
 *
 */
public class ToolbarAlertDetailsBinding extends ToolbarAlertBaseBinding {
    // begin Fields
    @NonNull
    private final RelativeLayout mRoot;

    /**
     * Starts at -1 so every bit is set, and hasPendingBindings() reports pending work before any pass has run.
     */
    private long mDirtyFlags = -1L;
    // end Fields

    // begin Constructors. Main + Read/Write
    /**
	 *
	 * Constructor that maps the widgets to the Binding widgets, initializes {@link #mRoot} field
	 * and calls {@link #invalidateAll()}
	 *
	 * @param parentView The {@link DataBindingComponent} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 */
    public ToolbarAlertDetailsBinding(@NonNull DataBindingComponent parentView, @NonNull View rootView) {
        // Three slots: 0 is the root, and 1 and 2 are the toolbar and alert details registered in
        // sIncludes.
        this(parentView, rootView, mapBindings(parentView, rootView, 3, sIncludes, sViewsWithIds));
    }
    // end Constructors. Main + Read/Write

    // begin Methods
    /**
	 *
	 * Calls and notifies the bindings and their root views.
	 */
    @Override
    protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// Both nested bindings are handed on every pass, whatever mDirtyFlags held.
		ViewDataBinding.executeBindingsOn(mToolbar);
		ViewDataBinding.executeBindingsOn(mAlertBottomDetails);
    }

	/**
	 *
	 * Checks the bindings of the class members and themselves to see if there are any pending bindings.
	 */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
		// Own flags are checked first, under the lock. The nested bindings are queried after the
		// lock is released, so this monitor is not held while calling into them.
		if (mToolbar.hasPendingBindings()) {
			return true;
		}
		if (mAlertBottomDetails.hasPendingBindings()) {
			return true;
		}
        return false;
    }

	/**
	 *
	 * Invalidates all bindings and class members' bindings and calls {@link #requestRebind()}
	 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only flag this class sets, and any nonzero value is enough for hasPendingBindings().
            mDirtyFlags = 0x4L;
        }
		// Invalidation reaches both nested bindings before requestRebind() runs.
		mToolbar.invalidateAll();
		mAlertBottomDetails.invalidateAll();
		requestRebind();
	}
    // end Methods

	// begin Constructors. Read/Write
/**
	 *
	 * {@link ToolbarAlertDetailsBinding} private constructor that calls its superclass, maps the public fields and sets the input root view.
	 * <p>
	 * For the public fields it maps the widget using the appropriate Binding class as seen in the {@link #sIncludes} field.
	 * <p>
	 * Also sets the {@link #mRoot} root layout.
	 *
	 * @param parentView The {@link DataBindingComponent} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 * @param inflatedViews The views inflated through {@link #mapBindings(DataBindingComponent, View, int, IncludedLayouts, SparseIntArray)}.
     *                      We receive them as an {@code Object[]}.
	 */
    private ToolbarAlertDetailsBinding(
			@NonNull DataBindingComponent parentView,
			@NonNull View rootView,
			@NonNull Object[] inflatedViews
	) {
		// Slots 1 and 2 must match the indexes given in sIncludes. If that order changes, these
		// casts receive the wrong binding.
		super(parentView, rootView, 2,
				(AbstractToolbarBinding) inflatedViews[1],
				(InfoBaseBinding) inflatedViews[2]);
		this.setContainedBinding(mToolbar);
		this.setContainedBinding(mAlertBottomDetails);

		mRoot = (RelativeLayout) inflatedViews[0];
        mRoot.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
	// end Constructors. Read/Write

	// begin Fields
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = new IncludedLayouts(3);
		// Slot 0 includes two layouts at slots 1 and 2. The name, index and layout arrays must
		// stay the same length and in the same order.
		sIncludes.setIncludes(
				0,
				new String[] { "toolbar", "alert_bottom_details" },
				new int[] { 1, 2 },
				new int[] { R.layout.toolbar, R.layout.alert_bottom_details }
		);
		// No plain views with ids are bound here, so no id map is built.
		sViewsWithIds = null;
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
