/*
 * Holds the type of a single entitlement as a string.
 */
package com.android.consumerapp.model;

public class Entitlement {
	public String entitlementType;
}
