/*
 * Gives the forgot-PIN activity member injection from its Hilt component. The constructor
 * registers a context-available listener, and once the context exists inject() casts this to a
 * component holder and passes itself to the component's injector.
 */
package com.callador.goldstar.forgotpin;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.map.BaseActivity;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import forgotpin.ForgotPinActivity_GeneratedInjector;

public abstract class ForgotPinActivityBase extends BaseActivity {
    private boolean injected = false;

    ForgotPinActivityBase() {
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
        // The flag makes inject() idempotent, so only the first call, normally the one from the
        // listener, reaches the injector.
        if (!injected) {
            injected = true;
            ((ForgotPinActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForgotPinActivity((ForgotPinActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
