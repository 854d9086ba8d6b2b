/*
 * Holds the view references and bindable variables shared by the home card layouts: a card with a
 * header, content area, list, empty state, progress bar and texts. Subclasses map their inflated
 * layout and pass each view to the constructor, which stores it in a public final field. The
 * clickListener and isEmpty fields are read by the subclass's executeBindings. Only
 * setClickListener is declared abstract, so each subclass chooses which views receive the
 * listener.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBaseBinding extends ViewDataBinding {
	public final androidx.cardview.widget.CardView cardView;
	public final android.widget.LinearLayout contentLayout;
	public final android.view.View divider;
	public final androidx.appcompat.widget.AppCompatImageView iconOne;
	public final androidx.appcompat.widget.AppCompatImageView iconTwo;
	public final android.widget.RelativeLayout headerLayout;
	public final android.widget.LinearLayout bottomLayout;
	public final androidx.core.widget.ContentLoadingProgressBar progressBar;
	public final android.widget.RelativeLayout emptyLayout;
	public final androidx.recyclerview.widget.RecyclerView recyclerView;
	public final androidx.appcompat.widget.AppCompatTextView actionText;
	public final android.widget.TextView titleText;
	public final android.widget.TextView subtitleText;
	/**
	 * Set by the subclass's setClickListener and read during executeBindings; HomeBinding3
	 * attaches it to the card and title.
	 */
	protected android.view.View.OnClickListener clickListener;
	public abstract void setClickListener(android.view.View.OnClickListener clickListener);
	/**
	 * Boxed, so it can hold null; HomeBinding3 unboxes it with safeUnbox, which turns null into
	 * false.
	 */
	protected java.lang.Boolean isEmpty;

	/**
	 * localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
	 * HomeBinding3 passes 0.
	 */
	protected HomeBaseBinding(Object bindingComponent, View root, int localFieldCount
		, androidx.cardview.widget.CardView cardView
		, android.widget.LinearLayout contentLayout
		, android.view.View divider
		, androidx.appcompat.widget.AppCompatImageView iconOne
		, androidx.appcompat.widget.AppCompatImageView iconTwo
		, android.widget.RelativeLayout headerLayout
		, android.widget.LinearLayout bottomLayout
		, androidx.core.widget.ContentLoadingProgressBar progressBar
		, android.widget.RelativeLayout emptyLayout
		, androidx.recyclerview.widget.RecyclerView recyclerView
		, androidx.appcompat.widget.AppCompatTextView actionText
		, android.widget.TextView titleText
		, android.widget.TextView subtitleText
		) {
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
		this.headerLayout = headerLayout;
		this.bottomLayout = bottomLayout;
		this.progressBar = progressBar;
		this.emptyLayout = emptyLayout;
		this.recyclerView = recyclerView;
		this.actionText = actionText;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}
