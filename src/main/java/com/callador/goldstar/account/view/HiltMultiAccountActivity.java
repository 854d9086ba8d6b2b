/*
 * Ties the activity to its component through a context-available listener registered in the
 * constructor. That listener calls injectActivity, which obtains MultiAccountInjector from the
 * generated component and injects this instance as a MultiAccountActivity.
 */
package com.callador.goldstar.account.view;

import app.map.BaseActivity;
import ui.MultiAccountInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMultiAccountActivity extends BaseActivity {

	private boolean injected = false;

	HiltMultiAccountActivity() {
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
		// The runtime object must implement GeneratedComponentManager for the cast below. The flag
		// makes the injection happen once.
		if (!injected) {
			injected = true;
			((MultiAccountInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MultiAccountActivity) UnsafeCasts.unsafeCast(this));
		}
	}

}
