package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * 
 * This class is a base binding class for {@link ToolbarAlertDetailsBinding}
 */
public abstract class ToolbarAlertBaseBinding extends ViewDataBinding {
    // begin Fields
    public final AbstractToolbarBinding mToolbar;

    /**
     * Both nested bindings are set once here. ToolbarAlertDetailsBinding calls t() and v() on them
     * without a null check, so neither may be null.
     */
    public final InfoBaseBinding mAlertBottomDetails;
    // end Fields

    // begin Constructors
    /**
	 *
	 * Constructor used with the super call and Bindings.
	 * <p>
	 * Also initializes the public fields {@link #mToolbar} and {@link #mAlertBottomDetails}.
	 *
	 * @param bindingComponent The {@link Object} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 * @param localFieldCount The field count.
	 * @param toolbar The {@link AbstractToolbarBinding} to be used for binding, passed from {@link ToolbarAlertBaseBinding} binder.
	 * @param alertBottomDetails The {@link InfoBaseBinding} to be used for binding, passed from {@link ToolbarAlertBaseBinding} binder.
	 */
	protected ToolbarAlertBaseBinding(
			Object bindingComponent,
			View rootView,
			int localFieldCount,
			AbstractToolbarBinding toolbar,
			InfoBaseBinding alertBottomDetails
	) {
        super(bindingComponent, rootView, localFieldCount);
        mToolbar = toolbar;
        mAlertBottomDetails = alertBottomDetails;
    }
    // end Constructors
}
