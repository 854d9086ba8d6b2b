/*
 * Holds a message string and a success string, both null when constructed.
 */
package com.android.consumerapp.model;

public class DeleteGeofenceResponseModel {
  public final String msg;
  public final String success;

  public DeleteGeofenceResponseModel() {
    success = null;
    msg = null;
  }
}
