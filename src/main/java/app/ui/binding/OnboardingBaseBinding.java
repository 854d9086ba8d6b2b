/*
 * Declares the views and two listener variables of an onboarding input screen: titles, an
 * EditText, an included toolbar binding and an included error-message binding. The constructor
 * stores each view in a public final field. Subclasses implement the two abstract setters and read
 * editorActionListener and clickListener when they bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBaseBinding extends ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	public final android.widget.TextView subtitleText;
	public final android.widget.TextView titleText;
	public final android.widget.EditText inputField;
	public final android.widget.LinearLayout contentLayout;
	/**
	 * OnboardingBinding4 registers both included bindings as contained and forwards invalidation
	 * and execution to them.
	 */
	public final app.ui.binding.ToolbarOnboardingBinding toolbarInclude;
	public final app.ui.binding.BooleanTextBinding errorMessage;
	public final android.widget.TextView actionText;
	public final android.widget.TextView footerText;
	protected android.widget.TextView.OnEditorActionListener editorActionListener;
	public abstract void setEditorActionListener(android.widget.TextView.OnEditorActionListener editorActionListener);
	protected android.view.View.OnClickListener clickListener;
	public abstract void setClickListener(android.view.View.OnClickListener clickListener);

	/**
	 * The parameter order (title first, then root layout) differs from the field order; subclass
	 * calls must follow this parameter list.
	 */
	protected OnboardingBaseBinding(Object bindingComponent, View root, int localFieldCount
		, android.widget.TextView titleText
		, androidx.constraintlayout.widget.ConstraintLayout rootLayout
		, android.widget.TextView subtitleText
		, android.widget.EditText inputField
		, android.widget.LinearLayout contentLayout
		, app.ui.binding.BooleanTextBinding errorMessage
		, app.ui.binding.ToolbarOnboardingBinding toolbarInclude
		, android.widget.TextView actionText
		, android.widget.TextView footerText
		) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		this.inputField = inputField;
		this.contentLayout = contentLayout;
		this.toolbarInclude = toolbarInclude;
		this.errorMessage = errorMessage;
		this.actionText = actionText;
		this.footerText = footerText;
	}
}
