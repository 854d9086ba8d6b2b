/*
 * Holds a speed command response as final strings that are all null after construction. Because
 * the fields are final, only code that sets them outside the constructor, such as reflection, can
 * give them values.
 */
package com.android.consumerapp.model;

public class SetSpeedCommandResponseModel {
  public final String assetId;
  public final String command;
  public final String dateCreated;
  public final String dateReceived;
  public final String dateSent;
  public final String id;
  public final String lastUpdated;
  public final String requestedBy;
  public final String responseChannel;
  public final String responseStrategy;
  public final String status;

  public SetSpeedCommandResponseModel() {
    assetId = null;
    command = null;
    dateCreated = null;
    dateReceived = null;
    dateSent = null;
    id = null;
    lastUpdated = null;
    requestedBy = null;
    responseChannel = null;
    responseStrategy = null;
    status = null;
  }
}
