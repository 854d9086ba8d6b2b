/*
 * Abstract binding exposing a list, an empty-state text and a nested OnboardingToolbarBinding,
 * plus a nullable click listener field for subclasses. The constructor assigns the view fields
 * once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final OnboardingToolbarBinding emptyState;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView itemList;
    /**
     * Protected and not set in this class, so it stays null unless a subclass assigns it.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView itemList, TextView emptyText, OnboardingToolbarBinding emptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.emptyState = emptyState;
    }
}
