/*
 * Contract through which a component fills the profile screen's injected fields.
 */
package ui;

import com.callador.goldstar.account.view.ProfileActivity;

/** Implemented by the component; ProfileActivity's Hilt-style base casts it to this to inject the screen. */
public interface ProfileInjector {
    void inject(ProfileActivity instance);
}
