/*
 * Groups the Dagger pieces for the trips and places screens. Injectors merges ten dashboard,
 * history, places and timeline injectors, so one component can inject all of them. Bindings enters
 * six view models, all from the shop package, into the class-keyed ViewModel map.
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.dashboard.CityPlacesInjector;
import app.dashboard.DashboardContainerInjector;
import app.dashboard.PlacesFragmentInjector;
import app.dashboard.PlacesVisitInjector;
import app.dashboard.TripDashboard2Injector;
import app.dashboard.TripDashboardInjector;
import app.dashboard.TripHistoryInjector;
import app.dashboard.TripTimelineFragmentInjector;
import app.dashboard.TripTimelineInjector;
import app.dashboard.VehicleTripsInjector;
import app.galrivo.shop.DashboardViewModel;
import app.galrivo.shop.PairedDevicesViewModel;
import app.galrivo.shop.PlacesTripViewModel;
import app.galrivo.shop.TripDetailViewModel;
import app.galrivo.shop.TripTimelineViewModel;
import app.galrivo.shop.TripViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger wiring of the trips screens: the injectors the component implements and their view-model bindings. */
public final class TripsWiring {
    private TripsWiring() {
    }

    public interface Injectors extends VehicleTripsInjector, DashboardContainerInjector, TripDashboardInjector,
            TripDashboard2Injector, TripHistoryInjector, PlacesFragmentInjector, CityPlacesInjector,
            PlacesVisitInjector, TripTimelineInjector, TripTimelineFragmentInjector {
    }

    @Module
    public abstract static class Bindings {
        @Binds @IntoMap @ClassKey(PairedDevicesViewModel.class)
        abstract ViewModel pairedDevices(PairedDevicesViewModel vm);

        @Binds @IntoMap @ClassKey(TripViewModel.class)
        abstract ViewModel trips(TripViewModel vm);

        @Binds @IntoMap @ClassKey(DashboardViewModel.class)
        abstract ViewModel dashboard(DashboardViewModel vm);

        @Binds @IntoMap @ClassKey(TripDetailViewModel.class)
        abstract ViewModel tripDetail(TripDetailViewModel vm);

        @Binds @IntoMap @ClassKey(PlacesTripViewModel.class)
        abstract ViewModel placesTrips(PlacesTripViewModel vm);

        @Binds @IntoMap @ClassKey(TripTimelineViewModel.class)
        abstract ViewModel tripTimeline(TripTimelineViewModel vm);
    }
}
