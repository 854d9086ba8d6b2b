/*
 * Hooks Hilt injection into this activity's startup. The constructor registers a listener that
 * calls inject() once a context is available, and inject() injects the PlacesVisitActivity members
 * through the generated component.
 */
package com.callador.goldstar.activity.view;

import app.map.BaseActivity;
import app.dashboard.PlacesVisitInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class PlacesVisitActivityBase extends BaseActivity {
    private boolean injected = false;

    PlacesVisitActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Runs the generated member injection only once.
    @Override
    protected void inject() {
        // The flag turns later listener or subclass calls into no-ops, so members are injected at
        // most once per instance.
        if (injected == false) {
            injected = true;

            // Assumes this instance is a GeneratedComponentManager whose component implements
            // PlacesVisitInjector; otherwise a ClassCastException follows.
            PlacesVisitInjector component = (PlacesVisitInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            component.injectPlacesVisitActivity((PlacesVisitActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
