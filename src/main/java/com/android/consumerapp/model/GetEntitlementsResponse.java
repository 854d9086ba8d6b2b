/*
 * Holds a list of entitlements with a count and a total.
 */
package com.android.consumerapp.model;

import java.util.ArrayList;

public class GetEntitlementsResponse {
  public ArrayList<Entitlement> content = new ArrayList<>();
  public int count;
  public int total;
}
