/*
 * Contract through which a component injects the account fragment.
 */
package ui;

import app.ui.AccountFragment;

/** Implemented by the component; AccountFragment's Hilt-style base casts it to this to inject the screen. */
public interface AccountFragmentInjector {
    void inject(AccountFragment instance);
}
