/*
 * Declares the views and two variables of an asset detail screen and leaves all binding logic to
 * subclasses. A subclass passes every view, already located in the inflated layout, to the
 * constructor. The constructor stores each view in a final public field so callers can reach views
 * directly. The asset and click listener live in protected fields that subclasses can read while
 * binding. The abstract setAsset and setClickListener are the public way to supply them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callador.goldstar.model.Asset;

public abstract class AssetDetailBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    protected Asset asset;
    public final RelativeLayout headerLayout;
    public final CardView cardView;
    public final CoordinatorLayout coordinatorLayout;
    public final EditText noteEditText;
    public final FloatingActionButton fab;
    public final FrameLayout frameLayout;
    public final AppCompatImageView imageView1;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView imageView3;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final RelativeLayout layout3;
    public final LinearLayout layout4;
    public final RelativeLayout layout5;
    public final LinearLayout layout6;
    public final SeekBar seekBar;
    /**
     * Binding of an included toolbar layout; its views are reached through this object rather than
     * through fields of this class.
     */
    public final SearchToolbarBaseBinding includedBinding;
    public final TextView labelPrimary;
    public final TextView labelSecondary;
    public final TextView labelTertiary;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView detailText;
    public final TextView footerText;
    public final View dividerTop;
    public final View dividerBottom;
    protected View.OnClickListener clickListener;
    /**
     * Forwards the component, root and local field count to ViewDataBinding, then stores each view
     * unchanged. Several parameters share a type (three image views, six layouts, eight text
     * views), so a subclass that passes them in the wrong order still compiles but wires the wrong
     * views.
     */
    protected AssetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, RelativeLayout headerLayout, CardView cardView,
            CoordinatorLayout coordinatorLayout, EditText noteEditText, FloatingActionButton fab, FrameLayout frameLayout, AppCompatImageView imageView1,
            AppCompatImageView imageView2, AppCompatImageView imageView3, LinearLayout layout1, LinearLayout layout2, RelativeLayout layout3,
            LinearLayout layout4, RelativeLayout layout5, LinearLayout layout6, SeekBar seekBar, SearchToolbarBaseBinding includedBinding, TextView labelPrimary,
            TextView labelSecondary, TextView labelTertiary, TextView valueText, TextView statusText, TextView dateText,
            TextView detailText, TextView footerText, View dividerTop, View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.noteEditText = noteEditText;
        this.fab = fab;
        this.frameLayout = frameLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.seekBar = seekBar;
        this.includedBinding = includedBinding;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.labelTertiary = labelTertiary;
        this.valueText = valueText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
    /**
     * Abstract, so each concrete binding decides how the asset maps onto the views above and which
     * of them it refreshes.
     */
    public abstract void setAsset(Asset asset);
    public abstract void setClickListener(View.OnClickListener clickListener);
}
