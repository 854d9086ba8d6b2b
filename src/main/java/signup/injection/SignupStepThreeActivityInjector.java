/*
 * Static helpers that set two fields on the step-three activity: the SessionManager goes into
 * manager and the ErrorMapper goes into networkUtil.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepThreeActivity;

import app.account.SessionManager;

import app.util.ErrorMapper;

public abstract class SignupStepThreeActivityInjector {

    public static void injectPresenter(SignupStepThreeActivity instance, SessionManager presenter) {
        instance.manager = presenter;
    }

    /**
     * The ErrorMapper argument is stored in the field named networkUtil.
     */
    public static void injectValidator(SignupStepThreeActivity instance, ErrorMapper validator) {
        instance.networkUtil = validator;
    }

}
