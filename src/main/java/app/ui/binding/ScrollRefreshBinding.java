/*
 * Base for a screen binding with a coordinator root, four frames, a linear layout and a relative
 * layout, a nested scroll view, a swipe-refresh layout and an included toolbar binding. Each is
 * stored once by the constructor in a final field, so callers reach the views directly without
 * looking them up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ScrollRefreshBinding extends ViewDataBinding {
    public final CoordinatorLayout root;
    public final FrameLayout frameTop;
    public final FrameLayout frameMiddle;
    public final FrameLayout frameBottom;
    public final FrameLayout frameEnd;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This is the binding of an included layout, not a view.
     */
    public final ToolbarBaseBinding toolbar;
    /**
     * Protected listeners for subclasses to hold; this class declares no setters for them.
     */
    protected View.OnClickListener clickListener;
    protected View.OnTouchListener touchListener;

    protected ScrollRefreshBinding(Object component, View view, int i,
                                   CoordinatorLayout root,
                                   FrameLayout frameTop, FrameLayout frameMiddle, FrameLayout frameBottom, FrameLayout frameEnd,
                                   LinearLayout linearLayout, RelativeLayout relativeLayout,
                                   NestedScrollView scrollView, SwipeRefreshLayout swipeRefresh,
                                   ToolbarBaseBinding toolbar) {
        super(component, view, i);
        this.root = root;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.frameEnd = frameEnd;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
