package com.android.consumerapp.model;

import com.callador.goldstar.model.Geofence;

import java.util.ArrayList;

/**
 * count and total start as null Integers while content starts as an empty list. Unboxing a null
 * count throws NullPointerException.
 */
public class GeofencesCollection {
	public final Integer count;
	public final Integer total;
	public final ArrayList<Geofence> content;

	public GeofencesCollection() {
		count = null;
		total = null;
		content = new ArrayList<>();
	}
}
