package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the account screens: the injectors the component implements and their view-model bindings. */
public final class AccountWiring {
    private AccountWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
