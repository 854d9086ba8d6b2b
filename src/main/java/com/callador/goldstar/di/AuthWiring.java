package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the auth screens: the injectors the component implements and their view-model bindings. */
public final class AuthWiring {
    private AuthWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
