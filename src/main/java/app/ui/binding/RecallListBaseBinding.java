/*
 * Holds the views of a recall list screen as twenty public final fields, plus the current Recall
 * and a click listener for subclasses to bind. It runs no binding logic itself. Subclasses
 * implement setRecall and setClickListener and decide when those values reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.recalls.Recall;

public abstract class RecallListBaseBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableListView recallList;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final LinearLayout headerPanel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView bodyText;
    @NonNull
    public final AppCompatTextView noteText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView summaryText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView detailText;

    /**
     * The recall that setRecall implementations store; it may be null, since the setter accepts
     * null.
     */
    protected Recall mRecall;

    /**
     * The listener that setClickListener implementations store; null means no listener.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Each argument is stored unchanged in the same-named field, in declaration order, and the
     * local field count is passed to ViewDataBinding.
     */
    protected RecallListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExpandableListView recallList, CoordinatorLayout coordinator, AppCompatCheckBox agreeCheckBox,
        LinearLayout topPanel, LinearLayout bottomPanel, NestedScrollView scrollView,
        LinearLayout footerPanel, AppCompatImageView iconView, LinearLayout headerPanel,
        Toolbar toolbar, AppCompatTextView titleText, AppCompatTextView subtitleText,
        AppCompatTextView bodyText, AppCompatTextView noteText, AppCompatTextView dateText,
        AppCompatTextView statusText, AppCompatTextView summaryText, AppCompatTextView actionText,
        AppCompatTextView labelText, AppCompatTextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recallList = recallList;
        this.coordinator = coordinator;
        this.agreeCheckBox = agreeCheckBox;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.scrollView = scrollView;
        this.footerPanel = footerPanel;
        this.iconView = iconView;
        this.headerPanel = headerPanel;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.noteText = noteText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.actionText = actionText;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    /**
     * Accepts a nullable recall. The base class only declares this method, so storing the value
     * and refreshing the views is left to each subclass.
     */
    public abstract void setRecall(@Nullable Recall recall);

    /**
     * Accepts a nullable listener. Whether it is stored, and whether that schedules a rebind,
     * depends on the subclass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
