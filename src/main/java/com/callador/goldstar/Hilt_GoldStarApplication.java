/*
 * Gives the application a lazily built dependency component and injects the application into it
 * once. generatedComponent delegates to the ApplicationComponentManager. Its supplier builds
 * DaggerGoldStarComponent with an ApplicationContextModule wrapping this application. onCreate
 * then uses that component to inject before the base class starts up.
 */
package com.callador.goldstar;

import core.GoldStarInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GoldStarApplication extends BaseApplication implements GeneratedComponentManager<Object> {
	private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
		@Override
		public Object get() {
			return DaggerGoldStarComponent.builder()
					.applicationContextModule(new ApplicationContextModule(Hilt_GoldStarApplication.this))
					.build();
		}
	});

	public final ApplicationComponentManager getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}


	private boolean injected = false;

	// Injects the application only once
	protected void injectApplication() {
		if (!injected) {
			injected = true;
			((GoldStarInjector) generatedComponent()).inject((GoldStarApplication) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onCreate() {
		// Injection comes before super.onCreate so that members are already set when
		// BaseApplication's onCreate runs.
		injectApplication();
		super.onCreate();
	}
}
