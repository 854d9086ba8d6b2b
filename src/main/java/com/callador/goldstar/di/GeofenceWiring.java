package com.callador.goldstar.di;

import dagger.Module;

/** Dagger wiring of the geofence screens: the injectors the component implements and their view-model bindings. */
public final class GeofenceWiring {
    private GeofenceWiring() {
    }

    public interface Injectors {
    }

    @Module
    public abstract static class Bindings {
    }
}
