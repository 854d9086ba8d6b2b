package com.callador.goldstar.di;

import androidx.lifecycle.ViewModel;

import app.recalls.RecallViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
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
        @Binds @IntoMap @ClassKey(RecallViewModel.class)
        abstract ViewModel recallViewModel(RecallViewModel viewModel);
    }
}
