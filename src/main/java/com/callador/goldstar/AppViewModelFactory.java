/*
 * The map arrives through injection. create looks up the exact requested class, so a subclass of a
 * mapped view model is not found and falls back to the no-argument path.
 */
package com.callador.goldstar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/** Creates each view model from the component's map of view-model providers, keyed by class; others by their no-argument constructor. */
public final class AppViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<?>, Provider<ViewModel>> providers;

    @Inject
    AppViewModelFactory(Map<Class<?>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> provider = providers.get(modelClass);
        // Library view models (BiometricPrompt's, for one) are not in the map and take no arguments.
        return provider == null ? new ViewModelProvider.NewInstanceFactory().create(modelClass) : (T) provider.get();
    }
}
