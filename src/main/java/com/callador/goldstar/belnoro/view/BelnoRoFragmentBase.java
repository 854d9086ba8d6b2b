/*
 * Gives the BelnoRo fragment a context bound to its Hilt component and injects it once. Both
 * onAttach overloads create the cached wrapper on first use and call injectIfNeeded. getContext
 * returns that wrapper, and onGetLayoutInflater wraps the inflater the same way, so inflated views
 * resolve against the fragment's component.
 */
package com.callador.goldstar.belnoro.view;

import app.map.BaseFragment;

import app.belnoro.ui.BelnoRoFragment;
import app.belnoro.ui.BelnoRoInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The concrete subclass must be a BelnoRoFragment and its component a BelnoRoInjector, or the casts
 * in injectIfNeeded fail.
 */
public abstract class BelnoRoFragmentBase extends BaseFragment {
    private ContextWrapper contextWrapper;
    /**
     * Read once when the wrapper is built; when true, getContext keeps returning the wrapper after
     * detach instead of null.
     */
    private boolean contextFlag;
    private boolean injected = false;


    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Inject the Fragment when the Fragment is being attached to the Context.
     */
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the casts, so if injection throws, it is not attempted again on a later
            // attach.
            injected = true;
            BelnoRoInjector injector = ((BelnoRoInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast (this)).generatedComponent ());
            BelnoRoFragment fragment = (BelnoRoFragment) UnsafeCasts.unsafeCast (this);
            injector.injectBelnoRoFragment (fragment);
        }

    }

    @Override
    public Context getContext() {
        // Trace: before attach, super is null and contextFlag is false, so this returns null;
        // after attach, it returns the wrapper; after detach, it returns null unless the fix is
        // disabled.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * Returns an inflater bound to the fragment's component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Because the wrapper is kept for the fragment's life, re-attaching to a different
        // activity throws IllegalStateException here instead of running with a stale context.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        injectIfNeeded();
    }
}
