/*
 * Groups the Dagger pieces for two web-based screens. Injectors covers both screens, and Bindings
 * adds PsapViewModel to the class-keyed ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.belnoro.ui.BelnoRoInjector;
import app.belnoro.ui.BelnoRoWebviewInjector;
import app.lorbenor.PsapViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger wiring of the misc screens: the injectors the component implements and their view-model bindings. */
public final class MiscWiring {
    private MiscWiring() {
    }

    public interface Injectors extends BelnoRoInjector, BelnoRoWebviewInjector {
    }

    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(PsapViewModel.class)
        abstract ViewModel psapViewModel(PsapViewModel viewModel);
    }
}
