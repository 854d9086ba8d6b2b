/*
 * Holds an asset's speed reading with its timestamp and address.
 */
package com.android.consumerapp.model;

public class SpeedAlert {

    public String assetId = null;
    public String timestamp = null;
    public Double speed = null;
    public Address address = null;
}
