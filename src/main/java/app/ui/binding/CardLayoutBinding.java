/*
 * Binds a card layout's views and routes one click handler to the action text. The constructor
 * maps the inflated tree into a 6-slot array, passes each view to the AbstractCardBinding
 * constructor by index, clears their tags and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object lock. invalidateAll
 * sets bit 0x2; executeBindings takes a snapshot, clears the mask, applies fonts and attaches a
 * reused CardClickForwarder. The forwarder lets one listener object stay on the view while the
 * handler it calls changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardLayoutBinding extends AbstractCardBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Maps one view id to slot 5, which the constructor passes on as the image view; slots 0
		// to 4 come from binding tags, since their tags are cleared below.
		sViewsWithIds.put(2131362357, 5);
	}
	private CardClickForwarder clickForwarder;

	public CardLayoutBinding(DataBindingComponent bindingComponent,
			View root) {
		// mapBindings fills a 6-slot array that the private constructor casts entry by entry, so
		// slot indexes here and in the cast list must agree.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private CardLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (androidx.cardview.widget.CardView) bindings[0]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[5]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[1]
			);
		// Tags are only needed while mapBindings locates the views; clearing them leaves the views
		// with no leftover binding tags.
		this.cardView.setTag(null);
		this.titleText.setTag(null);
		this.actionText.setTag(null);
		this.subtitleText.setTag(null);
		this.detailText.setTag(null);
		setRootTag(root);
		// Marking everything dirty makes the first executeBindings pass apply the fonts and the
		// click wiring.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assignment replaces the mask; 0x2 also matches the 0x3 checks in
				// executeBindings, so a full invalidate reruns both the font and the click steps.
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
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing under one lock means a change made during this pass sets fresh
			// bits and triggers another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener forwardedClickListener = null;
		android.view.View.OnClickListener clickHandler1 = clickHandler;

		if ((dirtyFlags & 0x3L) != 0) {
			if (clickHandler1 != null) {
				// The forwarder is created once and reused; when the handler is null this stays
				// null, so the 0x3 step below clears the action text's click listener.
				forwardedClickListener = ((clickForwarder == null) ? (clickForwarder = new CardClickForwarder()) : clickForwarder).setListener(clickHandler1);
			}
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// Title and subtitle share one font string resource and action and detail share
			// another; these run only when bit 0x2 is set.
			app.util.BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.actionText, this.actionText.getResources().getString(2131952081));
			app.util.BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952282));
			app.util.BindingAdapters.setTextViewFont(this.detailText, this.detailText.getResources().getString(2131952081));
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.actionText.setOnClickListener(forwardedClickListener);
		}
	}

	// Forwards clicks to the currently bound listener.
	public static class CardClickForwarder implements android.view.View.OnClickListener{
		private android.view.View.OnClickListener listener;

		public CardClickForwarder setListener(android.view.View.OnClickListener listener) {
			this.listener = listener;
			// Returning null for a null listener lets the caller pass the result straight to
			// setOnClickListener and so clear it.
			return this.listener == null ? null : this;
		}

		@Override
		public void onClick(android.view.View view) {
			this.listener.onClick(view);
		}
	}

	// Bit mask of pending binding updates; all bits set means everything is dirty.
	private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variable is handled through the generic setter; it returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
