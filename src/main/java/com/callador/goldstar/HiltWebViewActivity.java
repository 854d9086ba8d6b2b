/*
 * Injects the activity once, at the moment a context becomes available: a listener registered in
 * the constructor calls injectActivity, which casts the generated component to WebViewInjector and
 * passes this instance in as a WebViewActivity.
 */
package com.callador.goldstar;

import app.map.BaseActivity;
import core.WebViewInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltWebViewActivity extends BaseActivity {

	private boolean injected = false;

	HiltWebViewActivity() {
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
		// Precondition: the runtime class must implement GeneratedComponentManager, or the cast
		// below fails.
		if (!injected) {
			injected = true;
			((WebViewInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((WebViewActivity) UnsafeCasts.unsafeCast(this));
		}
	}

}
