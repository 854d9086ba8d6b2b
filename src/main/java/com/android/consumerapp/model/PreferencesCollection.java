/*
 * Holds a list of key/value string pairs. DataModel is a non-static inner class, so each instance
 * needs an enclosing collection.
 */
package com.android.consumerapp.model;

import java.util.ArrayList;

public class PreferencesCollection {
	public ArrayList<DataModel> content = new ArrayList<DataModel>();

	public class DataModel {
		public String key = null;
		public String value = null;
	}
}
