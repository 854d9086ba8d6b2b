/*
 * Groups the Dagger pieces for the geofence screens. Injectors covers the geofence activity, its
 * list, map and create fragments, and the fragment wrapper. Bindings enters two separate geofence
 * view models into the class-keyed ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.geofence.GeofenceViewModel;
import app.geofence.GeofenceViewModel2;
import core.FragmentWrapperInjector;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import geofence.CreateGeofenceFragment_GeneratedInjector;
import geofence.GeofenceActivity_GeneratedInjector;
import geofence.GeofenceFragment_GeneratedInjector;
import geofence.GeofenceMapFragment_GeneratedInjector;

/** Dagger wiring of the geofence screens: the injectors the component implements and their view-model bindings. */
public final class GeofenceWiring {
    private GeofenceWiring() {
    }

    public interface Injectors extends GeofenceActivity_GeneratedInjector, GeofenceFragment_GeneratedInjector,
            GeofenceMapFragment_GeneratedInjector, CreateGeofenceFragment_GeneratedInjector, FragmentWrapperInjector {
    }

    @Module
    public abstract static class Bindings {
        /**
         * GeofenceViewModel and GeofenceViewModel2 are distinct keys. A lookup under one never
         * returns the other, even if one extends the other.
         */
        @Binds @IntoMap @ClassKey(GeofenceViewModel.class)
        abstract ViewModel geofenceViewModel(GeofenceViewModel vm);

        @Binds @IntoMap @ClassKey(GeofenceViewModel2.class)
        abstract ViewModel geofenceViewModel2(GeofenceViewModel2 vm);
    }
}
