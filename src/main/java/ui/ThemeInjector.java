/*
 * Contract through which a component fills the theme screen's injected fields.
 */
package ui;

import com.callador.goldstar.account.view.ThemeActivity;

/** Implemented by the component; ThemeActivity's Hilt-style base casts it to this to inject the screen. */
public interface ThemeInjector {
    void inject(ThemeActivity instance);
}
