/*
 * Calls inject() through a listener registered in the constructor, so injection runs once the
 * activity has a context.
 */
package com.callador.goldstar.activity.view;

import app.map.BaseActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class InjectableActivityBase extends BaseActivity {
    private boolean injected = false;

    InjectableActivityBase() {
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

    /**
     * Each subclass decides what is injected and how it handles being called from this listener.
     */
    @Override
    protected abstract void inject();
}
