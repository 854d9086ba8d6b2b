/*
 * Declares the views and variables of a tabbed screen: a header with an icon and title, a
 * TabLayout, a ViewPager and an included toolbar binding. The constructor only stores the seven
 * views. Subclasses implement setEnabledFlag and setClickListener and read the three variables
 * while binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabsBaseBinding extends ViewDataBinding {
	public final androidx.appcompat.widget.AppCompatImageView iconView;
	public final android.widget.RelativeLayout tabHeader;
	public final android.widget.LinearLayout tabContainer;
	public final androidx.appcompat.widget.AppCompatTextView titleText;
	public final com.google.android.material.tabs.TabLayout tabLayout;
	public final app.ui.binding.ToolbarStateBinding toolbarInclude;
	public final androidx.viewpager.widget.ViewPager viewPager;
	/**
	 * Unlike enabledFlag and clickListener, it has no abstract setter declared here.
	 */
	protected androidx.databinding.ObservableBoolean selectedState;
	/**
	 * Boxed, so it can hold null as well as true or false.
	 */
	protected java.lang.Boolean enabledFlag;
	public abstract void setEnabledFlag(java.lang.Boolean enabledFlag);
	protected android.view.View.OnClickListener clickListener;
	public abstract void setClickListener(android.view.View.OnClickListener clickListener);

	protected TabsBaseBinding(Object bindingComponent, View root, int localFieldCount
		, androidx.appcompat.widget.AppCompatImageView iconView
		, android.widget.RelativeLayout tabHeader
		, android.widget.LinearLayout tabContainer
		, androidx.appcompat.widget.AppCompatTextView titleText
		, com.google.android.material.tabs.TabLayout tabLayout
		, app.ui.binding.ToolbarStateBinding toolbarInclude
		, androidx.viewpager.widget.ViewPager viewPager
		) {
		super(bindingComponent, root, localFieldCount);
		this.iconView = iconView;
		this.tabHeader = tabHeader;
		this.tabContainer = tabContainer;
		this.titleText = titleText;
		this.tabLayout = tabLayout;
		this.toolbarInclude = toolbarInclude;
		this.viewPager = viewPager;
	}
}
