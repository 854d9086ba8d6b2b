/*
 * A parcelable stop with its visits. Equality and hash use only the location, whose data-class
 * equality compares lat, lng and address, so such places collapse into one in sets and maps.
 */
package com.android.consumerapp.model.trip.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.consumerapp.model.Location;

import java.util.ArrayList;

/**
 * A place the vehicle stopped at, with its visits. Two places are the same place when their
 * locations are equal; names and visits are not compared.
 */
public class Place implements Parcelable {
	public Location location;
	public String placeId;
	public ArrayList<PlaceVisits> visits;
	public String formattedAddress;
	public String businessName;
	public boolean isSelected;

	public Place(Location location, String placeId, ArrayList<PlaceVisits> visits, String formattedAddress,
			String businessName, boolean isSelected) {
		this.location = location;
		this.placeId = placeId;
		this.visits = visits;
		this.formattedAddress = formattedAddress;
		this.businessName = businessName;
		this.isSelected = isSelected;
	}

	@Override
	public boolean equals(Object obj) {
		// A null location equals only another null location.
		return obj instanceof Place && (location == null ? ((Place) obj).location == null : location.equals(((Place) obj).location));
	}

	@Override
	public int hashCode() {
		// Matches equals: equal locations give equal hashes, and a null location hashes to 0.
		return location == null ? 0 : location.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(location, flags);
		dest.writeString(placeId);
		// A null visits list is written as a marker and comes back as null.
		dest.writeTypedList(visits);
		dest.writeString(formattedAddress);
		dest.writeString(businessName);
		// The boolean travels as one byte, 1 or 0.
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}

	protected Place(Parcel in) {
		// Java evaluates the arguments left to right, so the reads follow the write order above.
		this(in.readParcelable(Location.class.getClassLoader()), in.readString(), in.createTypedArrayList(PlaceVisits.CREATOR),
				in.readString(), in.readString(), in.readByte() != 0);
	}

	/**
	 * Parcel uses this to rebuild places, for example through readParcelable and
	 * createTypedArrayList.
	 */
	public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
		@Override
		public Place createFromParcel(Parcel in) {
			return new Place(in);
		}

		@Override
		public Place[] newArray(int size) {
			return new Place[size];
		}
	};
}
