/*
 * Groups the Dagger pieces for the home screen. Injectors combines the dashboard fragment's
 * generated injector with the multi-account injector. Bindings enters the account, asset-location
 * and multi-account presenters into the class-keyed ViewModel map, so those screens resolve their
 * view models from the same map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.accounts.AccountViewModel;
import app.accounts.AssetLocationViewModel;
import app.presenter.MultiAccountPresenter;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import home.HomeDashboardFragment_GeneratedInjector;
import ui.MultiAccountInjector;

/** Dagger wiring of the home screens: the injectors the component implements and their view-model bindings. */
public final class HomeWiring {
    private HomeWiring() {
    }

    public interface Injectors extends HomeDashboardFragment_GeneratedInjector, MultiAccountInjector {
    }

    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(AccountViewModel.class)
        abstract ViewModel accountViewModel(AccountViewModel viewModel);

        @Binds @IntoMap @ClassKey(AssetLocationViewModel.class)
        abstract ViewModel assetLocationViewModel(AssetLocationViewModel viewModel);

        @Binds @IntoMap @ClassKey(MultiAccountPresenter.class)
        abstract ViewModel multiAccountPresenter(MultiAccountPresenter viewModel);
    }
}
