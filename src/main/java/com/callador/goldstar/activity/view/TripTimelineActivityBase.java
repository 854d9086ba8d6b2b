/*
 * Adds Hilt injection to the timeline map activity. The constructor registers a listener that
 * calls inject() once a context exists, and inject() injects the TripTimelineActivity members
 * through the generated component.
 */
package com.callador.goldstar.activity.view;

import app.dashboard.TripTimelineInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class TripTimelineActivityBase extends TripTimelineMapActivity {
    private boolean injected = false;

    TripTimelineActivityBase() {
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
        // The flag turns later calls into no-ops, so members are injected at most once per
        // instance.
        if (injected == false) {
            injected = true;

            // Assumes this instance is a GeneratedComponentManager whose component implements
            // TripTimelineInjector; otherwise a ClassCastException follows.
            TripTimelineInjector component = (TripTimelineInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            component.injectTripTimelineActivity((TripTimelineActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
