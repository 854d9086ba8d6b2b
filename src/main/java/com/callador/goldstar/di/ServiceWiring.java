package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the service screens: the injectors the component implements and their view-model bindings. */
public final class ServiceWiring {
    private ServiceWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
