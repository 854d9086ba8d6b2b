/*
 * Holds a boolean preference under a key with an optional namespace. It can be parceled and is
 * compared by key and value.
 */
package com.android.consumerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Preference implements Parcelable {
	public String key = null;
	public boolean value = false;
	public String namespace = null;

	protected Preference(Parcel in) {
		key = in.readString();
		// The boolean travels as one byte: 1 for true, 0 for false.
		value = in.readByte() != 0;
		namespace = in.readString();
	}

	public Preference() {
	}

	/**
	 * The namespace is ignored, so preferences with the same key and value in different namespaces
	 * are equal. A null key throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Preference) {
			return key.equals(((Preference)obj).key) && value == ((Preference)obj).value;
		}

		return false;
	}

	/**
	 * Hashing by key alone stays consistent with equals, because equal preferences always share a
	 * key.
	 */
	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeByte((byte)(value ? 1 : 0));
		dest.writeString(namespace);
	}

	public static final Parcelable.Creator<Preference> CREATOR = new Parcelable.Creator<Preference>() {
		@Override
		public Preference createFromParcel(Parcel in) {
			return new Preference(in);
		}

		@Override
		public Preference[] newArray(int size) {
			return new Preference[size];
		}
	};
}
