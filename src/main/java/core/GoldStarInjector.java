/*
 * Contract through which a component fills the application's injected fields.
 */
package core;

import com.callador.goldstar.GoldStarApplication;

/** Injects the application. */
public interface GoldStarInjector {
    void inject(GoldStarApplication application);
}
