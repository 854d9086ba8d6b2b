/*
 * Injects the alert-location activity through its Hilt component at most once: the constructor
 * registers a context-available listener, and when that fires, inject() casts the component to
 * AlertLocationInjector and this activity to AlertLocationActivity.
 */
package com.callador.goldstar.alerts;

import app.map.BaseActivity;

import alert.ui.AlertLocationInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AlertLocationActivityBase extends BaseActivity {
    /**
     * Set before the injector call, so any later inject() call returns without injecting again,
     * even if the first attempt threw.
     */
    private boolean injected = false;

    AlertLocationActivityBase() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlertLocationInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((
                    (AlertLocationActivity) UnsafeCasts.unsafeCast(
                            this)
            ));
        }
    }
}
