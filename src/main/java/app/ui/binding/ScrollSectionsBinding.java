/*
 * Declares the views of a screen made of seven FrameLayout sections inside a NestedScrollView,
 * with a CoordinatorLayout root and a LinearLayout action bar, for subclasses such as
 * DividedSectionsBinding to fill. The constructor stores each view in the field of the same name
 * and performs no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollSectionsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final FrameLayout sectionOne;
    @NonNull
    public final FrameLayout sectionTwo;
    @NonNull
    public final FrameLayout sectionThree;
    @NonNull
    public final FrameLayout sectionFour;
    @NonNull
    public final FrameLayout sectionFive;
    @NonNull
    public final FrameLayout sectionSix;
    @NonNull
    public final FrameLayout sectionSeven;
    @NonNull
    public final LinearLayout actionBar;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The seven section parameters share one type, so a subclass passing them in the wrong order
     * would still compile and leave views in the wrong fields; DividedSectionsBinding supplies
     * slots 10, 9, 4, 5, 7, 8, 6 in that order.
     */
    protected ScrollSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout root, FrameLayout sectionOne, FrameLayout sectionTwo,
        FrameLayout sectionThree, FrameLayout sectionFour, FrameLayout sectionFive,
        FrameLayout sectionSix, FrameLayout sectionSeven, LinearLayout actionBar,
        NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.actionBar = actionBar;
        this.scrollView = scrollView;
    }
}
