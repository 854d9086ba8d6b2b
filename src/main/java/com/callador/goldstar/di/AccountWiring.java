/*
 * Groups the Dagger pieces for the account screens. Injectors gathers the account, profile,
 * edit-profile and theme injector interfaces, so a component that extends it gets all their inject
 * methods. Bindings is a module that enters five presenters and view models into the class-keyed
 * ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.presenter.DevicePresenter;
import app.presenter.DeviceSupportViewModel;
import app.presenter.ProfileViewModel;
import app.presenter.SpeedPreferenceViewModel;
import app.presenter.SubscriptionPresenter;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ui.AccountFragmentInjector;
import ui.EditProfileInjector;
import ui.ProfileInjector;
import ui.ThemeInjector;

/** Dagger wiring of the account screens: the injectors the component implements and their view-model bindings. */
public final class AccountWiring {
    /**
     * The class serves only as a namespace for Injectors and Bindings, so it is never
     * instantiated.
     */
    private AccountWiring() {
    }

    public interface Injectors extends AccountFragmentInjector, ProfileInjector, EditProfileInjector, ThemeInjector {
    }

    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(DevicePresenter.class)
        abstract ViewModel devicePresenter(DevicePresenter viewModel);

        @Binds @IntoMap @ClassKey(ProfileViewModel.class)
        abstract ViewModel profileViewModel(ProfileViewModel viewModel);

        @Binds @IntoMap @ClassKey(SpeedPreferenceViewModel.class)
        abstract ViewModel speedPreferenceViewModel(SpeedPreferenceViewModel viewModel);

        @Binds @IntoMap @ClassKey(DeviceSupportViewModel.class)
        abstract ViewModel deviceSupportViewModel(DeviceSupportViewModel viewModel);

        @Binds @IntoMap @ClassKey(SubscriptionPresenter.class)
        abstract ViewModel subscriptionPresenter(SubscriptionPresenter viewModel);
    }
}
