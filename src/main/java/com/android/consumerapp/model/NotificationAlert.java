/*
 * Holds a command notification for an asset. voltage is a primitive double that defaults to 0.0,
 * while the boxed latitude and longitude start null.
 */
package com.android.consumerapp.model;

public class NotificationAlert {

    public String assetId = null;
    public String timestamp = null;
    public String commandId = null;
    public String status = null;
    public Double latitude = null;
    public Double longitude = null;
    public Address address = null;
    public double voltage;
}
