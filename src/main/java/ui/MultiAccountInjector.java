/*
 * Contract through which a component injects the multi-account screen.
 */
package ui;

import com.callador.goldstar.account.view.MultiAccountActivity;

public interface MultiAccountInjector {
    void inject(MultiAccountActivity activity);
}
