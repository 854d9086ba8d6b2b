/*
 * Writes its seven fields to a parcel in declaration order, and the protected constructor reads
 * them back in the same order. Lists travel as typed lists, except alerts, whose elements are each
 * written with their own type.
 */
package com.android.consumerapp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.callador.goldstar.alerts.alertSettings.AlertSettingPreferenceModel;
import com.callador.goldstar.model.Geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-account settings kept on the device with the account: push alerts, geofences, speed limit,
 * the time alerts were last read and the alert settings. The last two constructor values are kept
 * as given (nothing reads them).
 */
public class UserPreferences implements Parcelable {
	public boolean isPushAlert;
	/**
	 * After a parcel round trip this holds an ArrayList, whatever List type was stored.
	 */
	public List<Geofence> geofence;
	public int speed;
	public long lastReadNotificationTime;
	public ArrayList<AlertSettingPreferenceModel> alertPreference;
	public int alertCount;
	public ArrayList<Object> alerts;

	public UserPreferences(boolean isPushAlert, List<Geofence> geofence, int speed, long lastReadNotificationTime,
			ArrayList<AlertSettingPreferenceModel> alertPreference, int alertCount, ArrayList<Object> alerts) {
		this.isPushAlert = isPushAlert;
		this.geofence = geofence;
		this.speed = speed;
		this.lastReadNotificationTime = lastReadNotificationTime;
		this.alertPreference = alertPreference;
		this.alertCount = alertCount;
		this.alerts = alerts;
	}

	/**
	 * Replaces the list reference; the old list is not changed.
	 */
	public void setGeofence(List<Geofence> geofence) {
		this.geofence = geofence;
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
		dest.writeByte((byte) (isPushAlert ? 1 : 0));
		// Each geofence is written through its own Parcelable code; a null list comes back as
		// null.
		dest.writeTypedList(geofence);
		dest.writeInt(speed);
		dest.writeLong(lastReadNotificationTime);
		dest.writeTypedList(alertPreference);
		dest.writeInt(alertCount);
		// writeList writes each element with writeValue, which throws RuntimeException for a type
		// a parcel cannot hold.
		dest.writeList(alerts);
	}

	protected UserPreferences(Parcel in) {
		// Arguments are read left to right to match the write order; readArrayList uses this
		// class's loader to recreate parcelable elements.
		this(in.readByte() != 0, in.createTypedArrayList(Geofence.CREATOR), in.readInt(), in.readLong(),
				in.createTypedArrayList(AlertSettingPreferenceModel.CREATOR), in.readInt(),
				in.readArrayList(UserPreferences.class.getClassLoader()));
	}

	public static final Parcelable.Creator<UserPreferences> CREATOR = new Parcelable.Creator<UserPreferences>() {
		@Override
		public UserPreferences createFromParcel(Parcel in) {
			return new UserPreferences(in);
		}

		@Override
		public UserPreferences[] newArray(int size) {
			return new UserPreferences[size];
		}
	};
}
