/*
 * Stores the views of a list screen layout: a container, the binding of an included toolbar layout
 * and a recycler view. A subclass finds them and passes them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListIncludeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final AbstractToolbarBinding includedLayout;

    @NonNull
    public final RecyclerView recyclerView;


    /**
     * Fields are set in parameter order: the container, the toolbar binding, then the recycler
     * view.
     */
    protected ListIncludeBinding(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final LinearLayout linearLayout
            , @NonNull final AbstractToolbarBinding toolbarBinding
            , @NonNull final RecyclerView recyclerView) {
        super(component, root, viewId);
        this.listContainer = linearLayout;
        this.includedLayout = toolbarBinding;
        this.recyclerView = recyclerView;
    }
}
