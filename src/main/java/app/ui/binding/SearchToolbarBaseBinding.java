/*
 * Holds public references to a search toolbar's views, plus a click-listener slot that subclasses
 * fill through setClick. The constructor stores each view by position: qrScanner fills img, and
 * the remaining parameters fill the fields of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchToolbarBaseBinding extends ViewDataBinding {
    public final AppCompatImageView back;
    public final CardView cardViewSearch;
    public final FrameLayout frameContainer;
    public final AppCompatImageView img;
    /**
     * Set by subclass implementations of setClick; the constructor leaves it null.
     */
    protected OnClickListener mClick;
    public final Toolbar mainToolbar;
    public final AppCompatImageView microSearch;
    public final EditText searchEt;
    /**
     * A RelativeLayout, separate from the Toolbar widget held in mainToolbar.
     */
    public final RelativeLayout toolbar;
    public final TextView toolbarTitle;

    public abstract void setClick(OnClickListener onClickListener);

    protected SearchToolbarBaseBinding(Object component, View root_, int localFieldCount, CardView cardViewSearch, EditText searchEt, FrameLayout frameContainer, AppCompatImageView back, AppCompatImageView qrScanner, AppCompatImageView microSearch, RelativeLayout toolbar, Toolbar mainToolbar, TextView toolbarTitle) {
        super(component, root_, localFieldCount);
        this.cardViewSearch = cardViewSearch;
        this.searchEt = searchEt;
        this.frameContainer = frameContainer;
        this.back = back;
        this.img = qrScanner;
        this.microSearch = microSearch;
        this.toolbar = toolbar;
        this.mainToolbar = mainToolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
