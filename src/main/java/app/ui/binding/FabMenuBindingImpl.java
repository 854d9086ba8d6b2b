/*
 * Binds a layout with a coordinator root and three floating action buttons, one of them located by
 * view id. setClickHandler stores a listener in the base class field, sets bit 0x1 and requests a
 * rebind. executeBindings then wraps that listener in a delegate that is created once and installs
 * it on firstFab and thirdFab. Because wrap re-points the same delegate at each new listener, the
 * buttons keep one listener object across rebinds while clicks reach the latest handler.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FabMenuBindingImpl extends FloatingButtonsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362202, 3);
    }
    // variables
    private FabMenuBindingImpl.FabClickDelegate mClickDelegate;

    public FabMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FabMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order; slot 3 is the button found
        // by view id.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            );
        this.root.setTag(null);
        this.thirdFab.setTag(null);
        this.firstFab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so both buttons receive a listener built from the same value.
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        FabMenuBindingImpl.FabClickDelegate clickHandlerOnClick = null;

        // Mask 0x3 covers the handler bit and the initial bit, so the first pass installs a
        // listener even if setClickHandler was never called. With a null handler the buttons get
        // null, which clears any earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {

                if (clickHandler != null) {
                        if (mClickDelegate == null) {
                            mClickDelegate = new FabMenuBindingImpl.FabClickDelegate();
                        }
                        // wrap returns this same delegate for any non-null value, so after a
                        // handler change the views still hold the delegate and clicks forward to
                        // the new handler.
                        clickHandlerOnClick = mClickDelegate.wrap(clickHandler);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.firstFab.setOnClickListener(clickHandlerOnClick);
            this.thirdFab.setOnClickListener(clickHandlerOnClick);
        }
    }
    /**
     * Forwards clicks to the listener last passed to wrap. Precondition: wrap has stored a
     * non-null listener before the first click reaches onClick.
     */
    public static class FabClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public FabClickDelegate wrap(android.view.View.OnClickListener value) {
            this.delegate = value;  // save this in a field.
            return value == null? null : this;  // return this instance with 'delegate' field populated when non-null
        }

        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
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
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. For example, with 0x1 pending
            // the flags become 0x2, and the next pass still reinstalls the handler because mask
            // 0x3 includes 0x2.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }
    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        // The field is declared in the base class. It is written before the dirty bit is set so
        // that executeBindings reads the new value.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding, then requestRebind
        // schedules executeBindings to apply the new listener.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The handler can be set only through setClickHandler; this generic path returns false for
        // every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
