/*
 * Contract through which a component injects the web page screen.
 */
package core;

import com.callador.goldstar.WebViewActivity;

/** Injects the web page screen. */
public interface WebViewInjector {
    void inject(WebViewActivity activity);
}
