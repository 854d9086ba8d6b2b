/*
 * GoldStarComponent implements this interface, so one component serves every base screen and the
 * shared view-model factory.
 */
package com.callador.goldstar;

import app.map.BaseActivity;
import app.map.BaseFragment;

/** Fills BaseActivity's and BaseFragment's fields where a screen declares no injector of its own, and gives the view-model factory. */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);

    void injectBaseFragment(BaseFragment fragment);

    AppViewModelFactory viewModelFactory();
}
