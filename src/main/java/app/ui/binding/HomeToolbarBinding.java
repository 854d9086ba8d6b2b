/*
 * Binds a screen with an included home toolbar, a swipe-refresh list and error, title and empty
 * texts. The constructor maps 12 slots, the included toolbar binding in slot 7, registers that
 * binding as contained and invalidates. mDirtyFlags covers fonts (0x4) and the click handler
 * (0x2). invalidateAll and hasPendingBindings also reach the toolbar binding, and executeBindings
 * ends by running it. The click handler goes unchanged to the toolbar and through a forwarder to
 * errorText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeToolbarBinding extends AbstractRefreshBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Sized to the 12 binding slots; the layout in slot 1 includes the toolbar_home layout,
		// whose binding is placed in slot 7.
		sIncludes = new ViewDataBinding.IncludedLayouts(12);
		sIncludes.setIncludes(
			1, new String[]{"toolbar_home"}, new int[]{7}, new int[]{2131558673});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131362809, 8);
		sViewsWithIds.put(2131362705, 9);
		sViewsWithIds.put(2131361986, 10);
		sViewsWithIds.put(2131362341, 11);
	}
	private final android.widget.TextView labelOne;
	private final android.widget.TextView labelTwo;
	private HomeToolbarClickForwarder clickForwarder;

	public HomeToolbarBinding(DataBindingComponent bindingComponent,
			View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private HomeToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Reserves one observable-field slot in the base class; onFieldChange below returns false
		// for it.
		super(bindingComponent, root, 1
			, (android.widget.RelativeLayout) bindings[1]
			, (androidx.cardview.widget.CardView) bindings[10]
			, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[11]
			, (androidx.recyclerview.widget.RecyclerView) bindings[9]
			, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
			, (app.ui.binding.ToolbarBaseBinding) bindings[7]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[3]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			);
		this.labelOne = (android.widget.TextView) bindings[4];
		this.labelOne.setTag(null);
		this.labelTwo = (android.widget.TextView) bindings[5];
		this.labelTwo.setTag(null);
		this.rootLayout.setTag(null);
		this.errorText.setTag(null);
		this.titleText.setTag(null);
		this.emptyText.setTag(null);
		// Registers the toolbar as this binding's child, so the toolbar's rebind requests go
		// through this binding.
		setContainedBinding(toolbarInclude);
		this.coordinatorLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setClickHandler(android.view.View.OnClickListener clickHandler) {
		this.clickHandler = clickHandler;
		synchronized(this) {
			// Bit 0x2 alone rewires the click handler without reapplying fonts.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x4L;
		}
		// Invalidating the toolbar too makes its views rebind in the same pass, since
		// executeBindings runs it at the end.
		toolbarInclude.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// A clean parent still reports pending work when only the toolbar is dirty.
		if (toolbarInclude.hasPendingBindings()) {
			return true;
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
		android.view.View.OnClickListener forwardedClickListener = null;
		android.view.View.OnClickListener clickHandler1 = clickHandler;

		// 0x6 matches either the handler bit or a full invalidate.
		if ((dirtyFlags & 0x6L) != 0) {
			if (clickHandler1 != null) {
				forwardedClickListener = ((clickForwarder == null) ? (clickForwarder = new HomeToolbarClickForwarder()) : clickForwarder).setListener(clickHandler1);
			}
		}
		if ((dirtyFlags & 0x4L) != 0) {
			app.util.BindingAdapters.setTextViewFont(this.labelOne, this.labelOne.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.labelTwo, this.labelTwo.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.errorText, this.errorText.getResources().getString(2131952081));
			app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
			app.util.BindingAdapters.setTextViewFont(this.emptyText, this.emptyText.getResources().getString(2131952081));
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// The toolbar receives the raw handler and applies it itself; errorText gets the
			// forwarder, or null when no handler is set.
			this.toolbarInclude.setClickListener(clickHandler1);
			this.errorText.setOnClickListener(forwardedClickListener);
		}
		// Runs after this binding's steps so the toolbar sees the listener just passed to it.
		ViewDataBinding.executeBindingsOn(toolbarInclude);
	}

	// Forwards clicks to the currently bound listener.
	public static class HomeToolbarClickForwarder implements android.view.View.OnClickListener{
		private android.view.View.OnClickListener listener;

		public HomeToolbarClickForwarder setListener(android.view.View.OnClickListener listener) {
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
