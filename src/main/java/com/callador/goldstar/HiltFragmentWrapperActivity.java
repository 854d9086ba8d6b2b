/*
 * Gives an activity base one-time member injection. The constructor registers a context-available
 * listener, and that listener calls injectActivity. injectActivity fetches FragmentWrapperInjector
 * from the generated component and injects this instance as a FragmentWrapperActivity.
 */
package com.callador.goldstar;

import app.map.BaseActivity;
import core.FragmentWrapperInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentWrapperActivity extends BaseActivity {

	private boolean injected = false;

	HiltFragmentWrapperActivity() {
		registerListener();
	}

	private void registerListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectActivity();
			}
		});
	}


	// Injects the activity only once
	@Override
	protected void injectActivity() {
		// The flag is set before injecting, so any later call does nothing.
		if (!injected) {
			injected = true;
			((FragmentWrapperInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((FragmentWrapperActivity) UnsafeCasts.unsafeCast(this));
		}
	}

}
