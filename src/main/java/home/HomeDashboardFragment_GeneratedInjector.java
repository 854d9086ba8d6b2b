/*
 * Contract through which a component injects the home dashboard fragment.
 */
package home;

import com.callador.goldstar.home.view.HomeDashboardFragment;

public interface HomeDashboardFragment_GeneratedInjector {
    void injectHomeDashboardFragment(HomeDashboardFragment fragment);
}
