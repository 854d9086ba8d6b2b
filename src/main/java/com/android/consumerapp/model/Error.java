/*
 * Carries one error message. Each static factory returns a new instance set to a fixed message for
 * a missing asset id, a connectivity failure or an unknown failure.
 */
package com.android.consumerapp.model;

public class Error {

	public String error;

	public static Error getAssetIdError() {
		Error e = new Error();
		e.error = "Asset Id not available";
		return e;
	}

	public static Error getConnectivityError() {
		Error e = new Error();
		e.error = "Please check your network connection and try again.";
		return e;
	}

	public static Error getUnkownError() {
		Error e = new Error();
		e.error = "We have encountered an unspecified error connecting to our servers.";
		return e;
	}
}
