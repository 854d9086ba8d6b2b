/*
 * Holds the eleven views of a dashboard layout as public final fields. These are a summary card,
 * the root coordinator, an icon, an empty container, a list, a refresh layout and five text views.
 * A subclass takes them from its mapped bindings array and passes them to the constructor, which
 * assigns each one once; the local field count goes to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class DashboardBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final CoordinatorLayout rootCoordinator;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final AppCompatTextView detailText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final CardView summaryCard;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Views arrive by position, and this order differs from the field order. A subclass must pass
     * each view in the place named here, because swapping any of the five AppCompatTextView
     * arguments still compiles.
     */
    protected DashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView summaryCard, CoordinatorLayout rootCoordinator, AppCompatImageView iconView, LinearLayout emptyContainer, RecyclerView itemList, SwipeRefreshLayout refreshLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView detailText, AppCompatTextView captionText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryCard = summaryCard;
        this.rootCoordinator = rootCoordinator;
        this.iconView = iconView;
        this.emptyContainer = emptyContainer;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
        this.actionText = actionText;
    }
}
