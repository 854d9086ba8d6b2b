package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the misc screens: the injectors the component implements and their view-model bindings. */
public final class MiscWiring {
    private MiscWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
