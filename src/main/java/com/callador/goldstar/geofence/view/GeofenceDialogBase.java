/*
 * Adds Hilt wiring to the geofence edit fragment it extends. On attach it wraps the host context
 * in a fragment component wrapper, then injects members once through the component. getContext()
 * and the layout inflater both hand out wrappers tied to this fragment rather than the raw host
 * context. The wrapper and its getContext flag are set together on first use and never reset.
 */
package com.callador.goldstar.geofence.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import app.geofence.map.CreateGeofenceFragment;
import geofence.CreateGeofenceFragment_GeneratedInjector;
import app.geofence.map.GeofenceEditFragment;

public abstract class GeofenceDialogBase extends GeofenceEditFragment {
    private ContextWrapper componentContext2;

    private boolean disableGetContext2;

    private boolean injected5 = false;

    /**
     * Runs its body only while componentContext2 is null, so the wrapper and the flag both come
     * from the first available base context and later calls do nothing.
     */
    private void initializeComponentContext() {
        if (componentContext2 == null) {
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected5) {
            // The flag is set before injecting, so a second attach callback does not inject again;
            // the cast target is the type whose injector method the component exposes.
            injected5 = true;
            ((CreateGeofenceFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateGeofenceFragment((CreateGeofenceFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With disableGetContext2 at its default false, a null base context (before attach or
        // after detach) yields null instead of a wrapper; otherwise the wrapper is built on demand
        // and returned.
        if (super.getContext() == null && !disableGetContext2) {
            return null;
        }
        initializeComponentContext();
        return componentContext2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both steps are idempotent, so when the Activity overload of onAttach also runs, the
        // second round does no new work.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper for this fragment gives views inflated through it a
        // context tied to the fragment's component rather than the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on a first attach (wrapper still null) or on reattach to the same activity;
        // attaching to a different activity fails, since the kept wrapper would still point at the
        // old one.
        Preconditions.checkState(
                componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
