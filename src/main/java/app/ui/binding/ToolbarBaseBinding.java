/*
 * Holds a toolbar's navigation icon, Toolbar view and title plus a click listener for subclasses
 * to apply when they bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
	public final androidx.appcompat.widget.AppCompatImageView navIcon;
	public final androidx.appcompat.widget.Toolbar toolbar;
	public final android.widget.TextView titleText;
	protected android.view.View.OnClickListener clickListener;
	/**
	 * HomeToolbarBinding calls this on its included toolbar in each pass where its click or
	 * full-invalidate bit is set, passing null when no handler exists.
	 */
	public abstract void setClickListener(android.view.View.OnClickListener clickListener);

	protected ToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount
		, androidx.appcompat.widget.AppCompatImageView navIcon
		, androidx.appcompat.widget.Toolbar toolbar
		, android.widget.TextView titleText
		) {
		super(bindingComponent, root, localFieldCount);
		this.navIcon = navIcon;
		this.toolbar = toolbar;
		this.titleText = titleText;
	}
}
