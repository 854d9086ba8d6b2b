/*
 * Contract through which a component injects the reset-password screen.
 */
package resetpassword;

import com.callador.goldstar.resetpassword.ResetPasswordActivity;

public interface ResetPasswordActivity_GeneratedInjector {
    void injectResetPasswordActivity(ResetPasswordActivity activity);
}
