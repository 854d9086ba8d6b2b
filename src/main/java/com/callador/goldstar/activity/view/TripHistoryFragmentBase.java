/*
 * Wires Hilt injection into a fragment. Either onAttach overload builds one cached component-aware
 * ContextWrapper around the host context and then injects the TripHistoryFragment members through
 * the generated component. getContext() and the inflater hand out component wrappers, so views and
 * lookups resolve through this fragment's component. The wrapper is shared by getContext and both
 * attach paths.
 */
package com.callador.goldstar.activity.view;

import app.dashboard.PlacesBaseFragment;
import app.dashboard.TripHistoryFragment;
import app.dashboard.TripHistoryInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class TripHistoryFragmentBase extends PlacesBaseFragment {
    private ContextWrapper componentContext;
    private boolean hasParentContext;
    private boolean injected = false;

    // Runs the generated member injection only once.
    @Override
    protected void inject() {
        if (injected == false) {
            injected = true;

            // This requires the instance to be a GeneratedComponentManager whose component
            // implements TripHistoryInjector; otherwise the cast throws.
            TripHistoryInjector component = (TripHistoryInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            component.injectTripHistoryFragment((TripHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Builds the wrapper only once. hasParentContext keeps the parent context's
     * FragmentGetContextFix setting from that moment.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned while detached unless the fix flag was disabled, in which case the
        // earlier wrapper is still returned.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        } else {
            initComponentContext();
            return componentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context that resolves through the component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A repeat attach must come from the activity the cached wrapper was built on, or
        // checkState throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
