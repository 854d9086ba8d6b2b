// Stand-in for Google Play services' Api (play-services-base), written for this project: names an API for GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
