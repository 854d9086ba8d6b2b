/*
 * Base for a swipe-to-refresh list screen binding. It keeps the root, card, coordinator, icon,
 * list, refresh layout, empty text, error text, title and an included toolbar binding as public
 * final fields. Subclasses receive the click handler through setClickHandler and decide which
 * views get it when their bindings execute.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AbstractRefreshBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final CardView cardView;
    public final CoordinatorLayout coordinatorLayout;
    public final AppCompatImageView iconImage;
    public final RecyclerView itemList;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * This holds an included layout's binding rather than a view, so its pending bindings are
     * tracked by that binding itself.
     */
    public final ToolbarBaseBinding toolbarInclude;
    public final TextView emptyText;
    public final TextView errorText;
    public final AppCompatTextView titleText;
    /**
     * Holds the listener passed to setClickHandler; the constructor leaves it null.
     */
    protected android.view.View.OnClickListener clickHandler;

    protected AbstractRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, CardView cardView, CoordinatorLayout coordinatorLayout,
            AppCompatImageView iconImage, RecyclerView itemList,
            SwipeRefreshLayout refreshLayout, ToolbarBaseBinding toolbarInclude,
            TextView emptyText, TextView errorText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.iconImage = iconImage;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.toolbarInclude = toolbarInclude;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.titleText = titleText;
    }

    /**
     * Abstract so that each subclass picks which views receive the handler and which dirty bit
     * records the change.
     */
    public abstract void setClickHandler(android.view.View.OnClickListener clickHandler);
}
