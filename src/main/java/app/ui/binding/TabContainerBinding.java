/*
 * Abstract holder for a screen made of a TabLayout above a FrameLayout content area. The subclass
 * supplies both views, and callers use them to place tab content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabContainerBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;
    public final TabLayout tabLayout;

    protected TabContainerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
    }
}
