/*
 * Holds the four views of a bottom navigation screen (the BottomNavigationView, the
 * CoordinatorLayout, a RelativeLayout and a FrameLayout) as final public fields. The constructor
 * stores them once from views that a subclass such as HomeNavBinding has already located. No
 * bindable variables are declared, so subclasses bind nothing through this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RelativeLayout relativeContainer;
    @NonNull
    public final FrameLayout frameContainer;

    protected MainNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BottomNavigationView bottomNav, CoordinatorLayout coordinator,
        RelativeLayout relativeContainer, FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNav;
        this.coordinator = coordinator;
        this.relativeContainer = relativeContainer;
        this.frameContainer = frameContainer;
    }
}
