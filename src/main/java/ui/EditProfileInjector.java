/*
 * Contract through which a component fills the edit-profile screen's injected fields.
 */
package ui;

import com.callador.goldstar.account.view.EditProfileActivity;

/** Implemented by the component; EditProfileActivity's Hilt-style base casts it to this to inject the screen. */
public interface EditProfileInjector {
    void inject(EditProfileActivity instance);
}
