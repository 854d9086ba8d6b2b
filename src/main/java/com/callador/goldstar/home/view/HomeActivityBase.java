package com.callador.goldstar.home.view;

import app.map.BaseActivity;

import android.content.Context;

import injection.Casts;
import injection.ComponentProvider;

import contextaware.ContextAvailableListener;

import home.HomeActivity_GeneratedInjector;

public abstract class HomeActivityBase extends BaseActivity {
    private boolean injected = false;

    /**
     * Registered in the constructor so the listener exists before the context becomes available.
     * Package-private, so subclasses share this package.
     */
    HomeActivityBase() {
        registerInjectionListener();
    }

    // Injects dependencies once the activity's context becomes available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeat call does nothing.
            injected = true;
            ((HomeActivity_GeneratedInjector) ((ComponentProvider) Casts.unsafeCast(this)).generatedComponent()).injectHomeActivity((HomeActivity) Casts.unsafeCast(this));
        }
    }
}
