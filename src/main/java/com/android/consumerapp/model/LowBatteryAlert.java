/*
 * Holds an asset's low-voltage reading with its timestamp and address.
 */
package com.android.consumerapp.model;

public class LowBatteryAlert {

    public String assetId = null;
    public String timestamp = null;
    public Double voltage = null;
    public Address address = null;
}
