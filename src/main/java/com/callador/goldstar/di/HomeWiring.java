package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the home screens: the injectors the component implements and their view-model bindings. */
public final class HomeWiring {
    private HomeWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
