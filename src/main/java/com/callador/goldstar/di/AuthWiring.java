/*
 * Groups the Dagger pieces for the sign-in flow. Injectors combines Hilt's generated injectors for
 * the EULA, forgot-password, forgot-PIN and reset-password activities with the web-view injector
 * and the sign-up step two to four injectors. Bindings enters six classes into the class-keyed
 * ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.bytes.OnboardingViewModel;
import com.callador.goldstar.signin.viewmodel.SignInViewModel;
import core.WebViewInjector;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import eula.SetupEulaActivity_GeneratedInjector;
import forgotpassword.ForgotPasswordActivity_GeneratedInjector;
import forgotpin.ForgotPinActivity_GeneratedInjector;
import invitation.ui.InvitationViewModel;
import resetpassword.ResetPasswordActivity_GeneratedInjector;
import signup.injection.StepFourMembersInjector;
import signup.injection.StepThreeMembersInjector;
import signup.injection.StepTwoMembersInjector;
import viewmodel.AccountFeatureHelper;
import viewmodel.ForgotPinViewModel;
import viewmodel.TripManager;

/** Dagger wiring of the auth screens: the injectors the component implements and their view-model bindings. */
public final class AuthWiring {
    private AuthWiring() {
    }

    /**
     * A component extending this interface must provide an inject method for each activity, the
     * web view and each sign-up step. Leaving one out here would leave that screen's fields
     * uninjected through this component.
     */
    public interface Injectors extends SetupEulaActivity_GeneratedInjector, ForgotPasswordActivity_GeneratedInjector,
            ForgotPinActivity_GeneratedInjector, ResetPasswordActivity_GeneratedInjector, WebViewInjector,
            StepTwoMembersInjector, StepThreeMembersInjector, StepFourMembersInjector {
    }

    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(SignInViewModel.class)
        abstract ViewModel signInViewModel(SignInViewModel viewModel);

        @Binds @IntoMap @ClassKey(OnboardingViewModel.class)
        abstract ViewModel onboardingViewModel(OnboardingViewModel viewModel);

        @Binds @IntoMap @ClassKey(InvitationViewModel.class)
        abstract ViewModel invitationViewModel(InvitationViewModel viewModel);

        @Binds @IntoMap @ClassKey(AccountFeatureHelper.class)
        abstract ViewModel accountFeatureHelper(AccountFeatureHelper viewModel);

        @Binds @IntoMap @ClassKey(ForgotPinViewModel.class)
        abstract ViewModel forgotPinViewModel(ForgotPinViewModel viewModel);

        @Binds @IntoMap @ClassKey(TripManager.class)
        abstract ViewModel tripManager(TripManager viewModel);
    }
}
