/*
 * Abstract binding base that holds a CoordinatorLayout and three FloatingActionButtons as final
 * public fields. It also holds a click handler that a subclass stores through setClickHandler.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FloatingButtonsBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final FloatingActionButton firstFab;
    @NonNull
    public final FloatingActionButton secondFab;
    @NonNull
    public final FloatingActionButton thirdFab;
    protected View.OnClickListener clickHandler;

    /**
     * Assigns the four views exactly as passed. The subclass picks which bindings slots fill them.
     */
    protected FloatingButtonsBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final CoordinatorLayout root
        , final FloatingActionButton firstFab
        , final FloatingActionButton secondFab
        , final FloatingActionButton thirdFab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.firstFab = firstFab;
        this.secondFab = secondFab;
        this.thirdFab = thirdFab;
    }

    /**
     * Defines no behavior here. Whether and when the handler reaches the buttons is up to the
     * implementing class.
     */
    public abstract void setClickHandler(@Nullable final android.view.View.OnClickListener clickHandler);

}
