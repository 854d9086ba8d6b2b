package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the trips screens: the injectors the component implements and their view-model bindings. */
public final class TripsWiring {
    private TripsWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
