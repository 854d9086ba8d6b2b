/*
 * Contract through which a component injects the forgot-PIN screen.
 */
package forgotpin;

import com.callador.goldstar.forgotpin.ForgotPinActivity;

public interface ForgotPinActivity_GeneratedInjector {
    void injectForgotPinActivity(ForgotPinActivity activity);
}
