package com.callador.goldstar.activity.view;

import app.map.BaseActivity;

import android.content.Context;

import b.b_2;

public abstract class InjectableActivityBase extends BaseActivity {
    private boolean injected = false;

    /**
     * Subclasses supply inject(). The listener registered here calls it once the context is
     * available.
     */
    InjectableActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    protected abstract void inject();
}
