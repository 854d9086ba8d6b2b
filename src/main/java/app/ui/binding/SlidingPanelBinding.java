/*
 * Declares the views of a screen with a sliding-up panel and a click listener for subclasses to
 * apply. The protected constructor stores two linear layouts, the panel, two icons, a view pager,
 * a toolbar with title and subtitle, and two more text views. A concrete subclass implements
 * setClickListener and decides which views receive the stored listener when it rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.callador.goldstar.activity.adapter.CustomViewPager;

public abstract class SlidingPanelBinding extends ViewDataBinding {

    /**
     * Written by the subclass setter and read during its binding pass. Until a pass runs, the
     * views do not see a new value.
     */
    @Bindable
    protected android.view.View.OnClickListener clickListener;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * The panel layout whose content sits between topLayout and bottomLayout in the layout
     * hierarchy as the subclass maps it.
     */
    @NonNull
    public final SlidingUpPanelLayout slidingPanel;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView menuIcon;

    /**
     * Custom pager type; the binding only stores the reference and does not configure it.
     */
    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    /**
     * The eleven views are stored in parameter order, and a subclass must keep that order when it
     * unpacks its bindings array. Views of the same type, such as the two linear layouts or the
     * two icons, would swap without any error if passed in the wrong position.
     */
    protected SlidingPanelBinding(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final LinearLayout linearLayout1
            , @NonNull final LinearLayout linearLayout2
            , @NonNull final SlidingUpPanelLayout slidingPanel
            , @NonNull final AppCompatImageView appCompatImageView1
            , @NonNull final AppCompatImageView appCompatImageView2
            , @NonNull final CustomViewPager viewPager
            , @NonNull final AppCompatTextView titleText
            , @NonNull final Toolbar toolbar
            , @NonNull final AppCompatTextView subtitleText
            , @NonNull final TextView bodyText
            , @NonNull final TextView footerText) {
        super(component, root, viewId);
        this.topLayout = linearLayout1;
        this.bottomLayout = linearLayout2;
        this.slidingPanel = slidingPanel;
        this.closeIcon = appCompatImageView1;
        this.menuIcon = appCompatImageView2;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    /**
     * Implementations are expected to record the listener, mark it dirty and request a rebind
     * rather than touch the views directly.
     */
    public abstract void setClickListener(@Nullable final android.view.View.OnClickListener clickListener);
}
