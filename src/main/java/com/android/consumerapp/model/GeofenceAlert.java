/*
 * Holds an asset's geofence crossing: geofence id, name, direction, timestamp and address.
 */
package com.android.consumerapp.model;

public class GeofenceAlert {

    public String assetId = null;
    public String timestamp = null;
    public String geofenceId = null;
    public String geofenceName = null;
    public String direction = null;
    public Address address = null;
}
