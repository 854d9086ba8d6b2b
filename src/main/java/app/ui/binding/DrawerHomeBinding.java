/*
 * Holds the six views of a navigation drawer layout as public final fields: the drawer, its
 * navigation view, the content frame, and a header row with a menu icon and title text. The
 * constructor sets each field once from the views a subclass supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerHomeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final TextView titleText;

    /**
     * Views are passed by position, and this order differs from the field declaration order.
     */
    protected DrawerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, DrawerLayout drawerLayout, AppCompatImageView menuIcon, LinearLayout headerLayout, NavigationView navigationView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.menuIcon = menuIcon;
        this.headerLayout = headerLayout;
        this.navigationView = navigationView;
        this.titleText = titleText;
    }
}
