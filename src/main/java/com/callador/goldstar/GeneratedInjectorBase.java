/*
 * Gathers the application's entry points, its injector, and the builder entry points for
 * activity-retained and service components into one abstract type that is also a
 * GeneratedComponent, so a single implementation serves as all of them.
 */
package com.callador.goldstar;

import core.GoldStarInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

public abstract class GeneratedInjectorBase
implements
  BaseApplication.RepositoryEntryPoint,
  BaseApplication.PreferencesEntryPoint,
  BaseApplication.SettingsEntryPoint,
  BaseApplication.ApiEntryPoint,
  GoldStarInjector,
  FragmentGetContextFix.FragmentGetContextFixEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
  GeneratedComponent { }
