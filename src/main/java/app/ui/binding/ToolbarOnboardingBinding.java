/*
 * Shared holder for the onboarding toolbar binding, with the toolbar as its one view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the onboarding toolbar layout (toolbar_onboarding), whose root is the toolbar itself.
 */
public abstract class ToolbarOnboardingBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * The toolbar is set once here and never reassigned; it is marked NonNull, but nothing here
     * checks it.
     */
    protected ToolbarOnboardingBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
