/*
 * Injects the alert-settings activity once: a context-available listener added in the constructor
 * calls inject(), which casts the component to AlertSettingsInjector and this to
 * AlertsSettingActivity.
 */
package com.callador.goldstar.alerts.alertSettings;

import app.map.BaseActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AlertSettingsActivityBase extends BaseActivity {
    private boolean injected = false;

    AlertSettingsActivityBase() {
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
            // Flipped first, so later calls from the listener or elsewhere skip the cast and the
            // injector call.
            injected = true;
            ((AlertSettingsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity(((AlertsSettingActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
