/*
 * Contract through which a component injects the EULA setup screen.
 */
package eula;

import com.callador.goldstar.eula.SetupEulaActivity;

public interface SetupEulaActivity_GeneratedInjector {
    void injectSetupEulaActivity(SetupEulaActivity activity);
}
