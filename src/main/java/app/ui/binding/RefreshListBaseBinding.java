/*
 * Holds the four views of a refreshable list screen and one flag that chooses what is shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Base holder for a pull-to-refresh list with an empty state; showDetails picks the list or the empty state. */
public abstract class RefreshListBaseBinding extends ViewDataBinding {
    public final LinearLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;
    /**
     * False until a subclass's setShowDetails stores a value.
     */
    protected boolean showDetails;

    /**
     * The views are passed as empty layout, list, refresh layout, then empty text; each is set
     * once and never reassigned.
     */
    protected RefreshListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout emptyLayout,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    public abstract void setShowDetails(boolean showDetails);
}
