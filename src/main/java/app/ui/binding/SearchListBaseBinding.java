/*
 * Holds public references to a search list screen's views and an included SummaryBinding, for
 * subclasses that map these from the layout. The views are a search view, a swipe refresh layout,
 * a recycler, a progress bar, several images and several containers. The constructor only stores
 * its arguments, by position: cameraOpen fills cameraScannerOpen, and every other parameter fills
 * the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.consumerapp.view.ProgressBar;

public abstract class SearchListBaseBinding extends ViewDataBinding {
    public final LinearLayout bottomContainer;
    public final AppCompatImageView cameraImage;
    public final AppCompatImageView cameraScannerOpen;
    /**
     * In GalriVoListBinding this is the view that holds the include.
     */
    public final LinearLayout cartListLayout;
    public final AppCompatImageView clearImage;
    /**
     * Binding of an included layout; GalriVoListBinding drives it through executeBindingsOn,
     * invalidateAll and hasPendingBindings.
     */
    public final SummaryBinding include;
    public final ProgressBar productProgress;
    public final RecyclerView productRecyclerView;
    public final ConstraintLayout rootLayout;
    public final SearchView searchView;
    public final AppCompatTextView showCard;
    public final ConstraintLayout showCardParent;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected SearchListBaseBinding(Object component, View root_, int localFieldCount, AppCompatImageView clearImage, ConstraintLayout showCardParent, SummaryBinding include, AppCompatImageView cameraOpen, AppCompatImageView cameraImage, LinearLayout bottomContainer, ConstraintLayout rootLayout, LinearLayout cartListLayout, ProgressBar productProgress, RecyclerView productRecyclerView, SearchView searchView, SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView showCard) {
        super(component, root_, localFieldCount);
        this.clearImage = clearImage;
        this.showCardParent = showCardParent;
        this.include = include;
        this.cameraScannerOpen = cameraOpen;
        this.cameraImage = cameraImage;
        this.bottomContainer = bottomContainer;
        this.rootLayout = rootLayout;
        this.cartListLayout = cartListLayout;
        this.productProgress = productProgress;
        this.productRecyclerView = productRecyclerView;
        this.searchView = searchView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.showCard = showCard;
    }
}
