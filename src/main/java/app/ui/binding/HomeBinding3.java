/*
 * Binds one home card variant. Construction maps 15 slots, hands 13 views to HomeBaseBinding,
 * keeps two more text views privately and invalidates. setClickListener sets bit 0x2 and
 * invalidateAll sets bit 0x4. executeBindings decodes the mask: bits 0x1 or 0x4 refresh the
 * progress bar from isEmpty, bits 0x2 or 0x4 rewire clicks on the card and title, and 0x4 alone
 * reapplies fonts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeBinding3 extends HomeBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// These entries place views found by id in slots 6 to 14; slots 0 to 5 come from binding
		// tags, which the constructor clears.
		sViewsWithIds.put(2131362676, 6);
		sViewsWithIds.put(2131362382, 7);
		sViewsWithIds.put(2131362319, 8);
		sViewsWithIds.put(2131362404, 9);
		sViewsWithIds.put(2131362109, 10);
		sViewsWithIds.put(2131362705, 11);
		sViewsWithIds.put(2131361986, 12);
		sViewsWithIds.put(2131362341, 13);
		sViewsWithIds.put(2131362963, 14);
	}
	private final android.widget.TextView titleText3;
	private final android.widget.TextView subtitleText2;
	private HomeClickForwarder clickForwarder;

	public HomeBinding3(DataBindingComponent bindingComponent,
			View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private HomeBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (androidx.cardview.widget.CardView) bindings[0]
			, (android.widget.LinearLayout) bindings[12]
			, (android.view.View) bindings[10]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[8]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[13]
			, (android.widget.RelativeLayout) bindings[7]
			, (android.widget.LinearLayout) bindings[9]
			, (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
			, (android.widget.RelativeLayout) bindings[6]
			, (androidx.recyclerview.widget.RecyclerView) bindings[11]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[14]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[4]
			);
		this.cardView.setTag(null);
		// The base class has no fields for these two text views, so they are held here; they only
		// receive fonts.
		this.titleText3 = (android.widget.TextView) bindings[2];
		this.titleText3.setTag(null);
		this.subtitleText2 = (android.widget.TextView) bindings[3];
		this.subtitleText2.setTag(null);
		this.progressBar.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setClickListener(android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			// OR-ing keeps other pending bits, so an earlier 0x4 from invalidateAll still applies
			// fonts in the same pass.
			mDirtyFlags |= 0x2L;
		}
		// Notifies property observers of this binding before scheduling the rebind.
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x4 lies inside all three branch masks (0x5, 0x6, 0x4), so this one bit rebinds
				// everything.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Fields are copied into locals so the whole pass uses one consistent value even if a
		// setter runs meanwhile.
		java.lang.Boolean isEmpty = this.isEmpty;
		android.view.View.OnClickListener forwardedClickListener = null;
		int progressBarVisibility = 0;
		android.view.View.OnClickListener clickHandler1 = clickListener;
		boolean isEmpty1 = false;

		if ((dirtyFlags & 0x5L) != 0) {
			// safeUnbox maps null to false, so an isEmpty that was never set gives GONE for the
			// progress bar.
			isEmpty1 = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
			if((dirtyFlags & 0x5L) != 0) {
				if(isEmpty1) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}

			// The progress bar is shown only while the flag is set.
			progressBarVisibility = ((isEmpty1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		if ((dirtyFlags & 0x6L) != 0) {
			if (clickHandler1 != null) {
				forwardedClickListener = ((clickForwarder == null) ? (clickForwarder = new HomeClickForwarder()) : clickForwarder).setListener(clickHandler1);
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// Both views share one forwarder; with a null listener both are cleared.
			this.cardView.setOnClickListener(forwardedClickListener);
			this.titleText.setOnClickListener(forwardedClickListener);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			app.util.BindingAdapters.setTextViewFont(this.titleText3, this.titleText3.getResources().getString(2131952081));
			app.util.BindingAdapters.setTextViewFont(this.subtitleText2, this.subtitleText2.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
			app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
		}
		// Only bits 0x1 and 0x4 reach this step, so setClickListener alone (0x2) leaves the
		// progress bar unchanged.
		if ((dirtyFlags & 0x5L) != 0) {
			this.progressBar.setVisibility(progressBarVisibility);
		}
	}

	// Forwards clicks to the currently bound listener.
	public static class HomeClickForwarder implements android.view.View.OnClickListener{
		private android.view.View.OnClickListener listener;

		public HomeClickForwarder setListener(android.view.View.OnClickListener listener) {
			this.listener = listener;
			return this.listener == null ? null : this;
		}

		@Override
		public void onClick(android.view.View view) {
			this.listener.onClick(view);
		}
	}

	// Bit mask of pending binding updates; all bits set means everything is dirty.
	private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
