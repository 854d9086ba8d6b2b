/*
 * Binds a toolbar-with-frame layout that has no variables. The constructor maps three views (the
 * root from its tag in slot 0, the toolbar and frame by id), hands them to
 * AbstractToolbarFrameBinding and invalidates. The dirty mask only marks a pending pass:
 * executeBindings clears it and changes no view. hasPendingBindings is therefore true only from
 * invalidateAll until the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarFrameBinding3 extends AbstractToolbarFrameBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131362877, 1);
		sViewsWithIds.put(2131362231, 2);
	}

	public ToolbarFrameBinding3(DataBindingComponent bindingComponent,
			View root) {
		// Slot 0 is the root, slot 1 the toolbar and slot 2 the frame, matching the cast order
		// below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ToolbarFrameBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.RelativeLayout) bindings[0]
			, (android.widget.FrameLayout) bindings[2]
			, (androidx.appcompat.widget.Toolbar) bindings[1]
			);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Any nonzero value counts as pending; no other bit is set here.
				mDirtyFlags = 0x2L;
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
		synchronized(this) {
			// There is nothing to apply, so clearing the mask ends the pending state.
			mDirtyFlags = 0;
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
