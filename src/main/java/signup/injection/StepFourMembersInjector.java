/*
 * Single-method contract that acts on a step-four activity instance and returns nothing.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepFourActivity;

public interface  StepFourMembersInjector {
    void injectMembers(SignupStepFourActivity instance);
}
