/*
 * Contract through which a component injects the forgot-password screen.
 */
package forgotpassword;

import com.callador.goldstar.forgotpassword.ForgotPasswordActivity;

public interface ForgotPasswordActivity_GeneratedInjector {
    void injectForgotPasswordActivity(ForgotPasswordActivity activity);
}
