/*
 * Gives the home activity member injection from its Hilt component. The constructor registers a
 * context-available listener, and when the context arrives inject() casts this to a component
 * holder and hands itself to the component's injector.
 */
package com.callador.goldstar.home.view;

import app.map.BaseActivity;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import home.HomeActivity_GeneratedInjector;

public abstract class HomeActivityBase extends BaseActivity {
    private boolean injected = false;

    HomeActivityBase() {
        registerInjectionListener();
    }

    // Injects dependencies once the activity's context becomes available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Because the flag is set first, only the first call reaches the injector and every later
        // call returns at once.
        if (!injected) {
            injected = true;
            ((HomeActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
