package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the alerts screens: the injectors the component implements and their view-model bindings. */
public final class AlertsWiring {
    private AlertsWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
