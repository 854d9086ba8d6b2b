package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Base of the What's New layout (activity_what_s_new): title, version, pager with its tab dots and
 * the next button, which gets the click listener.
 */
public abstract class WhatsNewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView nextButton;
    @Nullable
    protected View.OnClickListener mClickListener;

    protected WhatsNewFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView versionText, ViewPager viewPager, TabLayout tabLayout, TextView nextButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.versionText = versionText;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.nextButton = nextButton;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
