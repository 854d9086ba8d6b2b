/*
 * Abstract binding that exposes a layout's root LinearLayout, title text, CoordinatorLayout and
 * four FrameLayout slots, each assigned once in the constructor. It declares no variables or
 * setters, so subclasses only pass views in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentPagerBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout fragmentFour;
    public final FrameLayout fragmentOne;

    public final FrameLayout fragmentThree;
    public final FrameLayout fragmentTwo;

    public final LinearLayout rootLayout;
    public final TextView titleText;

    /**
     * The parameter named title is stored in titleText; arguments arrive in layout order, and the
     * subclass call must match it.
     */
    protected ContentPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, TextView title, CoordinatorLayout coordinatorLayout, FrameLayout fragmentOne, FrameLayout fragmentTwo, FrameLayout fragmentThree, FrameLayout fragmentFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = title;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentOne = fragmentOne;
        this.fragmentTwo = fragmentTwo;
        this.fragmentThree = fragmentThree;
        this.fragmentFour = fragmentFour;
    }
}
