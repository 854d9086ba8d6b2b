/*
 * Abstract binding for a tabbed screen with a toolbar, a header row holding an icon and title
 * text, a TabLayout and a ViewPager. Each view is kept as a public final field. The constructor
 * assigns each one once from the views a subclass passes in, in the order it lists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;

    protected TabbedBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView, LinearLayout headerLayout, TabLayout tabs, Toolbar toolbar, TextView titleText, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.pager = pager;
    }
}
