/*
 * Binds the onboarding input screen. Construction maps 10 slots with two included layouts, the
 * toolbar in slot 7 and the error message in slot 8, registers both as contained and invalidates.
 * setEditorActionListener sets bit 0x4 and setClickListener sets bit 0x8; invalidateAll sets 0x10,
 * which both listener masks in executeBindings include. executeBindings wraps each listener in its
 * own reused forwarder, applies fonts on a full invalidate and then runs both included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OnboardingBinding4 extends OnboardingBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 1, the root layout, includes the toolbar at slot 7; slot 4, the content layout,
		// includes the error message at slot 8.
		sIncludes = new ViewDataBinding.IncludedLayouts(10);
		sIncludes.setIncludes(
			1, new String[]{"toolbar_onboarding"}, new int[]{7}, new int[]{2131558674});
		sIncludes.setIncludes(
			4, new String[]{"layout_error_msg"}, new int[]{8}, new int[]{2131558560});
		sViewsWithIds = new SparseIntArray();
		// Only the footer (slot 9) is found by id; the other plain views come from binding tags.
		sViewsWithIds.put(2131363068, 9);
	}
	private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
	private EditorActionForwarder editorActionForwarder;
	private ClickForwarder clickForwarder;

	public OnboardingBinding4(DataBindingComponent bindingComponent,
			View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}

	private OnboardingBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2
			, (android.widget.TextView) bindings[5]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
			, (android.widget.TextView) bindings[2]
			, (android.widget.EditText) bindings[3]
			, (android.widget.LinearLayout) bindings[4]
			, (app.ui.binding.BooleanTextBinding) bindings[8]
			, (app.ui.binding.ToolbarOnboardingBinding) bindings[7]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[9]
			);
		// The outer ConstraintLayout in slot 0 has no base-class field; it is held here so its tag
		// can be cleared.
		this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.constraintRoot.setTag(null);
		this.rootLayout.setTag(null);
		this.subtitleText.setTag(null);
		this.titleText.setTag(null);
		this.inputField.setTag(null);
		setContainedBinding(toolbarInclude);
		this.actionText.setTag(null);
		this.contentLayout.setTag(null);
		setContainedBinding(errorMessage);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setClickListener(android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			// Example: setClickListener then setEditorActionListener before a pass leaves 0x8 |
			// 0x4 = 0xC, so one pass rewires both listeners.
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void setEditorActionListener(android.widget.TextView.OnEditorActionListener editorActionListener) {
		this.editorActionListener = editorActionListener;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x10 lies inside both 0x14 and 0x18, so a full invalidate rebinds both listeners
				// as well as the fonts.
				mDirtyFlags = 0x10L;
		}
		// The included bindings are invalidated too, so their views rebind on the next pass.
		this.toolbarInclude.invalidateAll();
		this.errorMessage.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (toolbarInclude.hasPendingBindings()) {
			return true;
		}
		// A dirty error message alone makes the whole binding pending.
		if (errorMessage.hasPendingBindings()) {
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
		android.widget.TextView.OnEditorActionListener forwardedEditorActionListener = null;
		android.view.View.OnClickListener forwardedClickListener = null;
		android.widget.TextView.OnEditorActionListener editorActionListener2 = editorActionListener;
		android.view.View.OnClickListener clickHandler3 = clickListener;

		// 0x14 matches the editor bit or a full invalidate.
		if ((dirtyFlags & 0x14L) != 0) {
			if (editorActionListener2 != null) {
				// One forwarder is reused across passes; a null listener leaves this null, which
				// clears the input field's editor action listener below.
				forwardedEditorActionListener = ((editorActionForwarder == null) ? (editorActionForwarder = new EditorActionForwarder()) : editorActionForwarder).setListener(editorActionListener2);
			}
		}
		if ((dirtyFlags & 0x18L) != 0) {
			if (clickHandler3 != null) {
				forwardedClickListener = ((clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder).setListener(clickHandler3);
			}
		}
		if ((dirtyFlags & 0x18L) != 0) {
			// Title and action text share one forwarder, so the handler can tell them apart only
			// by the view it receives.
			this.titleText.setOnClickListener(forwardedClickListener);
			this.actionText.setOnClickListener(forwardedClickListener);
		}
		if ((dirtyFlags & 0x10L) != 0) {
			app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
			// The input field is an EditText, so it goes through setEditTextFont rather than
			// setTextViewFont.
			app.util.BindingAdapters.setEditTextFont(this.inputField, this.inputField.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.actionText, this.actionText.getResources().getString(2131952081));
		}
		if ((dirtyFlags & 0x14L) != 0) {
			this.inputField.setOnEditorActionListener(forwardedEditorActionListener);
		}
		// The included bindings run at the end of every pass, whatever bits this binding had.
		ViewDataBinding.executeBindingsOn(toolbarInclude);
		ViewDataBinding.executeBindingsOn(errorMessage);
	}

	// Forwards editor actions to the currently bound listener.
	public static class EditorActionForwarder implements android.widget.TextView.OnEditorActionListener{
		private android.widget.TextView.OnEditorActionListener listener;

		public EditorActionForwarder setListener(android.widget.TextView.OnEditorActionListener listener) {
			this.listener = listener;
			return this.listener == null ? null : this;
		}

		@Override
		public boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
			// The delegate's return value is passed back, telling the TextView whether the action
			// was consumed.
			return this.listener.onEditorAction(view, actionId, event);
		}
	}
	// Forwards clicks to the currently bound listener.
	public static class ClickForwarder implements android.view.View.OnClickListener{
		private android.view.View.OnClickListener listener;

		public ClickForwarder setListener(android.view.View.OnClickListener listener) {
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
