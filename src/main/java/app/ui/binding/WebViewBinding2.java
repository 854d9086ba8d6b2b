/*
 * Binds the web view screen. mapBindings fills 4 slots: the outer LinearLayout at 0, a
 * RelativeLayout at 1 that includes the toolbar layout, that layout's binding at 2 and the WebView
 * by id at 3. With no variables of its own, its dirty mask only marks a pending pass.
 * invalidateAll, hasPendingBindings and executeBindings each extend to the toolbar binding, which
 * the constructor registers as contained.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebViewBinding2 extends WebViewBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(4);
		sIncludes.setIncludes(
			1, new String[]{"toolbar"}, new int[]{2}, new int[]{2131558672});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131363126, 3);
	}
	private final android.widget.LinearLayout rootLayout4;

	public WebViewBinding2(DataBindingComponent bindingComponent,
			View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Reserves one observable-field slot; onFieldChange below returns false for it.
		super(bindingComponent, root, 1
			, (app.ui.binding.AbstractToolbarBinding) bindings[2]
			, (android.widget.RelativeLayout) bindings[1]
			, (android.webkit.WebView) bindings[3]
			);
		this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
		this.rootLayout4.setTag(null);
		setContainedBinding(toolbarInclude);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x2L;
		}
		// The toolbar is invalidated with the parent so its views rebind in the next pass.
		this.toolbarInclude.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// A dirty toolbar alone makes this binding pending.
		if (toolbarInclude.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
		// The toolbar's bindings run after the parent's mask is cleared, on every pass.
		ViewDataBinding.executeBindingsOn(toolbarInclude);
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
