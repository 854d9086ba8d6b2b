/*
 * Base binding for the What's New dialog: view references fixed at construction, and one bound
 * click listener. A subclass implements setClickListener, while getClickListener only reads the
 * protected field.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Views of the What's New dialog: title, version, pager of items, page dots and the next button. */
public abstract class WhatsNewFragmentBinding extends ViewDataBinding {
    public final Button nextButton;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final TextView versionText;
    public final ViewPager viewPager;

    /**
     * Null until a subclass's setClickListener stores a listener; getClickListener returns it as
     * stored.
     */
    protected View.OnClickListener clickListener;

    protected WhatsNewFragmentBinding(Object component, View root, int localFieldCount, Button nextButton,
            TabLayout tabLayout, TextView titleText, TextView versionText, ViewPager viewPager) {
        // The base binding takes the layout root and the count of local observed fields. The views
        // are then stored once, as finals.
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.versionText = versionText;
        this.viewPager = viewPager;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
