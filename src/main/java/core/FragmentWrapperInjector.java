/*
 * Contract through which a component injects the fragment wrapper screen.
 */
package core;

import com.callador.goldstar.FragmentWrapperActivity;

public interface FragmentWrapperInjector {
    void inject(FragmentWrapperActivity activity);
}
