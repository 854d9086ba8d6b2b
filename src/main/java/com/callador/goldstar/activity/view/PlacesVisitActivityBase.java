package com.callador.goldstar.activity.view;

import app.map.BaseActivity;
import app.dashboard.PlacesVisitInjector;

import L6.c_2;
import L6.e_2;

import android.content.Context;

import b.b_2;

public abstract class PlacesVisitActivityBase extends BaseActivity {
    /**
     * The listener and any direct call share this flag, so injection runs once.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before the context becomes
     * available.
     */
    PlacesVisitActivityBase() {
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

    // Runs the generated member injection only once.
    @Override
    protected void inject() {
        if (injected == false) {
            injected = true;

            PlacesVisitInjector component = (PlacesVisitInjector) ((c_2) e_2.a(this)).h();

            component.injectPlacesVisitActivity((PlacesVisitActivity) e_2.a(this));
        }
    }
}
