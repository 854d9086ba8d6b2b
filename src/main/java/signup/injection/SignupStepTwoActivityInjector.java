/*
 * Static helper that assigns a SessionManager to the step-two activity's manager field; a later
 * call replaces the earlier value.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepTwoActivity;

import app.account.SessionManager;

public abstract class SignupStepTwoActivityInjector {

    public static void injectPresenter(SignupStepTwoActivity instance, SessionManager presenter) {
        instance.manager = presenter;
    }

}
