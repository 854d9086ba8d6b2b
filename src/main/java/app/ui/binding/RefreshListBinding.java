/*
 * Switches a layout between an empty-state view and a RecyclerView, driven by one showDetails
 * flag. setShowDetails stores the value, raises bit 0x1 and requests a rebind. executeBindings
 * then sets the two visibilities opposite to each other, and on the 0x2 pass it applies the empty
 * text's font. The nested ScrollRefreshBindingImpl wires a touch listener and an included
 * toolbar's click listener in the same dirty-flag way.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.BindingAdapters;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public class RefreshListBinding extends RefreshListBaseBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIndex = new SparseIntArray();
    static {
        // The view with this id goes to bindings slot 4, which the constructor casts to
        // SwipeRefreshLayout.
        viewsIndex.put(2131362814, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1L: showDetails changed, 0x2L: constant bindings pending
    private  long dirtyFlags = 0xffffffffffffffffL;

    public RefreshListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsIndex));    
    }
    
    private RefreshListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Slot 0 is the root LinearLayout, which this class keeps; slots 1 to 4 fill the base
        // fields. The refresh layout gets no tag reset, unlike the four other views.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[2]
        );

        emptyLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        emptyText.setTag(null);
       
        setRootTag(root);    
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
    synchronized(this) {
            // Assigns 0x2, which lies inside the 0x3 visibility mask. The next pass therefore
            // re-applies both visibilities as well as the font.
            dirtyFlags = 0x2L;
    }
        requestRebind();
    }

    @Override
    public void setShowDetails(final boolean showDetails) {
        super.showDetails = showDetails;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock, then works from the local copy. A setter call
        // made during the pass raises a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean showDetails = this.showDetails;
        int emptyVisibility = 0;
        int listVisibility = 0;

        if((0x3L & dirtyFlags) != 0)  {
            if((0x3L & dirtyFlags) != 0)  {
                dirtyFlags |= showDetails ? 0x28L : 0x14L;
            }
            // the empty view and the list are shown alternately
            emptyVisibility = showDetails ? View.GONE : View.VISIBLE;
            listVisibility = showDetails ? View.VISIBLE : View.GONE;
        }
        // Example: showDetails true gives emptyLayout GONE and recyclerView VISIBLE, and false
        // gives the reverse. Exactly one of the two is shown after each pass.
        if ((dirtyFlags & 0x3L) != 0) {
            emptyLayout.setVisibility(emptyVisibility);
            recyclerView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            {
                final String emptyTextFont = emptyText.getResources().getString(2131952081);
                BindingAdapters.setTextViewFont(emptyText, emptyTextFont);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds a ten-slot layout with one included toolbar binding. The toolbar is a contained
     * binding, so its pending work is run and checked together with the parent's.
     */
    public static class ScrollRefreshBindingImpl extends ScrollRefreshBinding {
        private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
        private static final SparseIntArray sViewsWithIds;
        private long mDirtyFlags = -1L;
        private TouchWrapper touchWrapper;

        static {
            // Inside the view at slot 1, the include named toolbar_home becomes bindings slot 2,
            // inflated from the given layout id.
            sIncludes.setIncludes(1, new String[]{"toolbar_home"}, new int[]{2}, new int[]{2131558673});
            sViewsWithIds = new SparseIntArray();
            // The views with these ids go to slots 3 to 9, which the private constructor casts.
            sViewsWithIds.put(2131362810, 3);
            sViewsWithIds.put(2131362729, 4);
            sViewsWithIds.put(2131362409, 5);
            sViewsWithIds.put(2131362237, 6);
            sViewsWithIds.put(2131362247, 7);
            sViewsWithIds.put(2131362245, 8);
            sViewsWithIds.put(2131362239, 9);
        }

        @Override
        protected void executeBindings() {
            long f;
            TouchWrapper wrapper;
            synchronized (this) {
                f = mDirtyFlags;
                mDirtyFlags = 0L;
            }
            View.OnTouchListener touchListener = this.touchListener;
            View.OnClickListener clickListener = this.clickListener;
            // Bits 10 (0x2 | 0x8) gate the touch wrapper. With either bit set and a listener
            // present, the single TouchWrapper is created on first need and re-pointed; otherwise
            // the wrapper stays null.
            if ((f & 10L) == 0L || touchListener == null) {
                wrapper = null;
            } else {
                TouchWrapper wrapper1 = this.touchWrapper;
                wrapper = wrapper1;
                if (wrapper1 == null) {
                    wrapper = new TouchWrapper();
                    this.touchWrapper = wrapper;
                }
                wrapper = wrapper.wrap(touchListener);
            }
            // Bits 12 (0x4 | 0x8) gate the toolbar click listener. Example: after invalidateAll f
            // is 8, so both 8 & 10 and 8 & 12 are nonzero and both listeners are applied. An f of
            // 2 re-applies only the touch listener.
            long f2 = f & 12L;
            if ((f & 10L) != 0L) {
                relativeLayout.setOnTouchListener(wrapper);
            }
            if (f2 != 0L) {
                toolbar.setClickListener(clickListener);
            }
            // Runs the included toolbar's pending bindings on every pass, even when no bit is set
            // here.
            ViewDataBinding.executeBindingsOn(toolbar);
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (mDirtyFlags != 0L) {
                    return true;
                }
            }
            // Pending work in the included toolbar also counts, so a parent with zero flags can
            // still return true.
            if (toolbar.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                mDirtyFlags = 8L;
            }
            toolbar.invalidateAll();
            requestRebind();
        }

        private ScrollRefreshBindingImpl(DataBindingComponent component, View view, Object[] objects) {
            // Passes 1 tracked local field. setContainedBinding ties the toolbar binding to this
            // parent before the first invalidateAll.
            super(component, view, 1, (CoordinatorLayout) objects[0], (FrameLayout) objects[6], (FrameLayout) objects[9], (FrameLayout) objects[8], (FrameLayout) objects[7], (LinearLayout) objects[5], (RelativeLayout) objects[1], (NestedScrollView) objects[4], (SwipeRefreshLayout) objects[3], (ToolbarBaseBinding) objects[2]);
            root.setTag((Object) null);
            relativeLayout.setTag((Object) null);
            setContainedBinding(toolbar);
            setRootTag(view);
            invalidateAll();
        }

        public ScrollRefreshBindingImpl(DataBindingComponent component, View view) {
            this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
        }

        @Override
        public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        public static class TouchWrapper implements View.OnTouchListener {
            private View.OnTouchListener listener;

            /**
             * Stores the listener and returns this, or returns null for a null listener so that
             * the view gets no touch listener.
             */
            public TouchWrapper wrap(View.OnTouchListener listener) {
                this.listener = listener;
                if (listener == null) {
                    return null;
                }
                return this;
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return this.listener.onTouch(view, motionEvent);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
