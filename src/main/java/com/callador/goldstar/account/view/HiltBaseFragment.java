/*
 * Gives a fragment a component-aware context and injects it once when attached. Both onAttach
 * overloads build the wrapped context through ensureComponentContext before calling
 * injectFragment. getContext hands out that wrapper, and onGetLayoutInflater clones the inflater
 * so views inflated here also see a wrapped context. componentContext and parentInjected are
 * shared state, set together once by ensureComponentContext.
 */
package com.callador.goldstar.account.view;

import app.account.UserTypeFragment;

import app.ui.AccountFragment;
import ui.AccountFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends UserTypeFragment {

	private ContextWrapper componentContext;
	private boolean parentInjected;
	private boolean injected = false;

	@Override
	public Context getContext() {
		// Before attach there is no base context and no wrapper, so null is returned. Once
		// parentInjected is true, the existing wrapper keeps being returned even when the base
		// context is null.
		if (super.getContext() == null && !parentInjected) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Read from the base context only once, together with the wrapper. It decides whether
			// getContext still returns the wrapper when super.getContext() is null.
			parentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	// Injects the fragment only once
	@Override
	protected void injectFragment() {
		// Both onAttach overloads call this, and the flag lets only the first call inject.
		if (!injected) {
			injected = true;
			((AccountFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AccountFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectFragment();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// A cloned inflater gives views inflated by this fragment the FragmentComponentManager.createContextWrapper context instead of the
		// plain one.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The wrapper is read before ensureComponentContext runs, so the check sees the context
		// from any earlier attach.
		ContextWrapper wrappedContext = componentContext;
		// Passes on the first attach (no wrapper yet), and on a repeat only when FragmentComponentManager.findActivity of the
		// existing wrapper is this same activity.
		Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectFragment();
	}
}
