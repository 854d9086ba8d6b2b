/*
 * Injects the BelnoRo webview activity once, from a context-available listener added in the
 * constructor.
 */
package com.callador.goldstar.belnoro.view;

import app.map.BaseActivity;

import app.belnoro.ui.BelnoRoWebviewInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Subclass must be BelnoRoWebviewActvity and its component a BelnoRoWebviewInjector, or the cast in
 * inject fails.
 */
public abstract class BelnoRoActivityBase extends BaseActivity {
    /**
     * Guards inject(): after the first call, whether from the listener or a direct call, further
     * calls do nothing.
     */
    private boolean injected = false;

    /**
     * The listener is added during construction so that it is in place before the activity's
     * creation reports that its context is available.
     */
    BelnoRoActivityBase() {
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
            ((BelnoRoWebviewInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity(((BelnoRoWebviewActvity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
