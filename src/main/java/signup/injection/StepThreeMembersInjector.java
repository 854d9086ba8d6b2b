/*
 * Single-method contract that acts on a step-three activity instance and returns nothing.
 */
package signup.injection;

import com.callador.goldstar.signup.view.SignupStepThreeActivity;

public interface StepThreeMembersInjector {
    void injectMembers(SignupStepThreeActivity instance);
}
