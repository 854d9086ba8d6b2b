/*
 * Adds Hilt wiring to a UserTypeFragment subclass injected as the home dashboard fragment. On
 * attach it wraps the host context in a fragment component wrapper and injects once through the
 * component. getContext() and the layout inflater return wrappers tied to this fragment rather
 * than the raw host context. The wrapper and its getContext flag are computed together on first
 * use and never reset.
 */
package com.callador.goldstar.home.view;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import app.account.UserTypeFragment;
import home.HomeDashboardFragment_GeneratedInjector;

public abstract class HomeFragmentBase extends UserTypeFragment {
    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private boolean injected = false;

    /**
     * Only the first call with componentContext null does any work; it fixes both the wrapper and
     * the flag from that base context.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Setting the flag before the injector call keeps injection to a single run even though
        // both onAttach overloads call inject().
        if (!injected) {
            injected = true;
            ((HomeDashboardFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeDashboardFragment((HomeDashboardFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With the flag at its default false, a null base context (before attach or after detach)
        // returns null; otherwise the wrapper is built on demand and returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both calls are idempotent, so the Activity overload repeating them after this one does
        // no further work.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone receive a context wrapped for this fragment's component
        // instead of the plain activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach (no wrapper) or reattach to the same activity, and fails for a
        // different activity, whose attach would leave the stored wrapper pointing at the old one.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
