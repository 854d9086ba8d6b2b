package app.ui.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds a touch listener to the relative layout and a click listener to the included toolbar. Bits
 * are 2 touch, 4 click and 8 full invalidation, so masks 10 and 12 pair each listener with
 * invalidation.
 */
public class RefreshListBinding extends ScrollRefreshBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private TouchWrapper touchWrapper;

    static {
        // The relative layout (index 1) includes the home toolbar at objects index 2. Seven more
        // views are found by id, for 10 in total.
        sIncludes.setIncludes(1, new String[]{"toolbar_home"}, new int[]{2}, new int[]{2131558673});
        sViewsWithIds = new SparseIntArray();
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
        // One wrapper is reused across rebinds. A null touch listener yields null, which clears
        // the layout's listener when bit 10 applies.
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
        long f2 = f & 12L;
        if ((f & 10L) != 0L) {
            relativeLayout.setOnTouchListener(wrapper);
        }
        if (f2 != 0L) {
            // The listener is handed to the toolbar before executeBindingsOn below, so the toolbar
            // applies it in this same pass.
            toolbar.setClickListener(clickListener);
        }
        // Runs on every pass, even with no bit set here, so the toolbar's own pending changes are
        // flushed.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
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
        // The toolbar is invalidated too, so a full rebind reaches the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    private RefreshListBinding(DataBindingComponent component, View view, Object[] objects) {
        // The frames are not in slot order: frameTop 6, frameEnd 7, frameBottom 8, frameMiddle 9.
        super(component, view, 1, (CoordinatorLayout) objects[0], (FrameLayout) objects[6], (FrameLayout) objects[9], (FrameLayout) objects[8], (FrameLayout) objects[7], (LinearLayout) objects[5], (RelativeLayout) objects[1], (NestedScrollView) objects[4], (SwipeRefreshLayout) objects[3], (ToolbarBaseBinding) objects[2]);
        root.setTag((Object) null);
        relativeLayout.setTag((Object) null);
        setContainedBinding(toolbar);
        setRootTag(view);
        invalidateAll();
    }

    public RefreshListBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    public static class TouchWrapper implements View.OnTouchListener {
        private View.OnTouchListener listener;

        /**
         * Returns null for a null listener, so the caller clears the view's listener rather than
         * installing a wrapper that would fail on touch.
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
            // Passes through the listener's result, so it alone decides whether the event is
            // consumed.
            return this.listener.onTouch(view, motionEvent);
        }
    }
}
