/*
 * Base for a screen binding. It holds a coordinator root, a floating action button, an image, a
 * swipe-to-refresh list, an empty-state text, three more text views and an included toolbar
 * binding. Every view reference is final and is set once by the constructor from the arguments a
 * subclass passes. The three abstract setters supply a click listener, a refreshing flag and a
 * touch listener, which are stored in the protected fields for the subclass's bindings to read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabListBinding extends ViewDataBinding {
    public final CoordinatorLayout root;
    public final TextView emptyText;
    public final FloatingActionButton fab;
    public final AppCompatImageView imageView;
    public final RelativeLayout relativeLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This is the binding of an included toolbar layout, not a view.
     */
    public final ToolbarBaseBinding toolbar;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    protected View.OnClickListener clickListener;
    /**
     * Primitive, so it is false, not null, before any value is stored.
     */
    protected boolean refreshing;
    protected View.OnTouchListener touchListener;

    protected FabListBinding(Object component, View view, int i,
                            CoordinatorLayout root, TextView emptyText,
                            FloatingActionButton fab, AppCompatImageView imageView, RelativeLayout relativeLayout,
                            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ToolbarBaseBinding toolbar,
                            TextView textFirst, TextView textSecond, TextView textThird) {
        super(component, view, i);

        this.root = root;
        this.emptyText = emptyText;
        this.fab = fab;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void setTouchListener(View.OnTouchListener listener);
}
