/*
 * Performs one-time injection for the activity. A listener added in the constructor fires when a
 * context becomes available and calls injectActivity, which casts the generated component to
 * ProfileInjector and injects this instance as a ProfileActivity.
 */
package com.callador.goldstar.account.view;

import app.map.BaseActivity;
import ui.ProfileInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltProfileActivity extends BaseActivity {

	private boolean injected = false;

	HiltProfileActivity() {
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
		// Later calls find the flag already set and skip injection.
		if (!injected) {
			injected = true;
			((ProfileInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ProfileActivity) UnsafeCasts.unsafeCast(this));
		}
	}

}
