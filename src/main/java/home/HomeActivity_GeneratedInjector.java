/*
 * Contract through which a component injects the home screen.
 */
package home;

import com.callador.goldstar.home.view.HomeActivity;

public interface HomeActivity_GeneratedInjector {
    void injectHomeActivity(HomeActivity activity);
}
