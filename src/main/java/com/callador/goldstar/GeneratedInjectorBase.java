package com.callador.goldstar;

import core.GoldStarInjector;

import hiltcontext.HiltContexts;

import hiltinternal.ComponentMarker;

/**
 * One type implementing all of these interfaces, so its instance can be cast to any of them.
 */
public abstract class GeneratedInjectorBase
implements
  BaseApplication.RepositoryEntryPoint,
  BaseApplication.PreferencesEntryPoint,
  BaseApplication.SettingsEntryPoint,
  BaseApplication.ApiEntryPoint,
  GoldStarInjector,
  HiltContexts.EntryPoint,
  dagger.hilt.android.internal.managers.b_2.b_3,
  dagger.hilt.android.internal.managers.h_2.a_2,
  ComponentMarker { }
