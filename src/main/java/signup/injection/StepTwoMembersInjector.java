/*
 * Single-method contract that acts on a step-two activity instance and returns nothing.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepTwoActivity;

public interface StepTwoMembersInjector {
    void injectMembers(SignupStepTwoActivity instance);

}
