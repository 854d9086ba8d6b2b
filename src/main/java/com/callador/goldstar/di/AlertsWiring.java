/*
 * Groups the Dagger pieces for the alerts screens. Injectors merges the five alert screen
 * injectors, including the alert-settings one from its own package. Bindings enters the alerts and
 * speed-settings view models into the class-keyed ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import alert.ui.AlertHistoryInjector;
import alert.ui.AlertLocationInjector;
import alert.ui.AlertsFragmentInjector;
import alert.ui.AlertsListInjector;
import com.callador.goldstar.alerts.alertSettings.AlertSettingsInjector;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import speedsettings.AlertsViewModel;
import speedsettings.SpeedSettingsViewModel;

/** Dagger wiring of the alerts screens: the injectors the component implements and their view-model bindings. */
public final class AlertsWiring {
    private AlertsWiring() {
    }

    public interface Injectors extends AlertsFragmentInjector, AlertsListInjector, AlertHistoryInjector,
            AlertLocationInjector, AlertSettingsInjector {
    }

    /**
     * Class keys match exactly. A lookup under a superclass or subclass of AlertsViewModel finds
     * no entry from these bindings.
     */
    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(AlertsViewModel.class)
        abstract ViewModel alertsViewModel(AlertsViewModel viewModel);

        @Binds @IntoMap @ClassKey(SpeedSettingsViewModel.class)
        abstract ViewModel speedSettingsViewModel(SpeedSettingsViewModel viewModel);
    }
}
