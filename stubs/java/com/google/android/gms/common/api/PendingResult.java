// Stand-in for Google Play services' PendingResult (play-services-base), written for this project:
// the stand-in APIs answer at once, so the result is already known.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    /**
     * Runs the callback synchronously, inside this call.
     */
    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
