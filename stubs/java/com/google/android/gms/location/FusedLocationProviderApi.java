// Stand-in for play-services-location's FusedLocationProviderApi (the GoogleApiClient API), written for this project.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {}

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        new FusedLocationProviderClient(client.getContext()).removeLocationUpdates(listener);
        // Fixed success here; the real call reports its actual outcome.
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
