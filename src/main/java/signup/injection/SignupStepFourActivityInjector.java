/*
 * Static helper that writes a SessionManager straight into the step-four activity's manager field,
 * so the activity holds that same reference.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepFourActivity;

import app.account.SessionManager;

public abstract class SignupStepFourActivityInjector {

    public static void injectPresenter(SignupStepFourActivity instance, SessionManager presenter) {
        instance.manager = presenter;
    }

}
