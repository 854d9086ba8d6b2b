/*
 * Gives the recall notice list activity member injection from its Hilt component. The constructor
 * registers a context-available listener, and when the context arrives inject() casts this to a
 * component holder and hands itself to the component's injector.
 */
package com.callador.goldstar.recalls;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.map.BaseActivity;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import recalls.RecallNoticeListActivity_GeneratedInjector;

public abstract class RecallNoticeListActivityBase extends BaseActivity {
    private boolean injected = false;

    RecallNoticeListActivityBase() {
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
        // The flag is set before the injector call, so later calls from the listener or elsewhere
        // return without injecting again.
        if (!injected) {
            injected = true;
            ((RecallNoticeListActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRecallNoticeListActivity((RecallNoticeListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
