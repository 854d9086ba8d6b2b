/*
 * Holds a list of alerts with a count and a total, starting empty at zero.
 */
package com.android.consumerapp.model;

import java.util.ArrayList;

public class AlertsCollection {
	public final ArrayList<Alert> content;
	public int count;
	public int total;

	public AlertsCollection() {
		content = new ArrayList<>();
		count = 0;
		total = 0;
	}
}
