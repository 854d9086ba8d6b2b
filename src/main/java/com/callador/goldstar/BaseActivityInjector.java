package com.callador.goldstar;

import app.map.BaseActivity;

/** Fills BaseActivity's fields on screens that declare no injector of their own, and gives the view-model factory. */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);

    AppViewModelFactory viewModelFactory();
}
