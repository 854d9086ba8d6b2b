/*
 * Groups the Dagger pieces for the service area. Injectors covers the recall notice list, the
 * recall list fragment and the recall details activity. Bindings enters five view models into the
 * class-keyed ViewModel map: recalls, GalriVo, the shop finder, appointment slots and booking.
 * HomeActivity also reads GalriVoViewModel through viewModels().
 */
package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.booking.AppointmentSlotViewModel;
import app.booking.BookingViewModel;
import app.galrivo.shop.ShopFinderViewModel;
import app.recalls.RecallViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import galrivo.GalriVoViewModel;
import recalls.RecallDetailsActivity_GeneratedInjector;
import recalls.RecallListFragment_GeneratedInjector;
import recalls.RecallNoticeListActivity_GeneratedInjector;

/** Dagger wiring of the service screens: the injectors the component implements and their view-model bindings. */
public final class ServiceWiring {
    private ServiceWiring() {
    }

    public interface Injectors extends RecallNoticeListActivity_GeneratedInjector, RecallListFragment_GeneratedInjector,
            RecallDetailsActivity_GeneratedInjector {
    }

    @Module
    public abstract static class Bindings {
        /**
         * A missing entry here makes any class-based lookup for that view model find nothing. For
         * that reason, every screen whose view model is resolved through the map needs its
         * binding.
         */
        @Binds @IntoMap @ClassKey(RecallViewModel.class)
        abstract ViewModel recallViewModel(RecallViewModel viewModel);

        @Binds @IntoMap @ClassKey(GalriVoViewModel.class)
        abstract ViewModel galriVoViewModel(GalriVoViewModel viewModel);

        @Binds @IntoMap @ClassKey(ShopFinderViewModel.class)
        abstract ViewModel shopFinderViewModel(ShopFinderViewModel viewModel);

        @Binds @IntoMap @ClassKey(AppointmentSlotViewModel.class)
        abstract ViewModel appointmentSlotViewModel(AppointmentSlotViewModel viewModel);

        @Binds @IntoMap @ClassKey(BookingViewModel.class)
        abstract ViewModel bookingViewModel(BookingViewModel viewModel);
    }
}
