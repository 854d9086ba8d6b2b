/*
 * Carries one alert: a code, an address, extra text, a location, a parsed timestamp and a display
 * title. setAlertTitle maps server codes to localized strings through
 * PhoneNumbers.Companion.getStringResource. setTimestamp parses a UTC server string into a Date.
 * Parceling carries only the code, address, extra data, title and location, so an unparceled copy
 * has a null timestamp.
 */
package com.android.consumerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.consumerapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.PhoneNumbers;

public class Alert implements Parcelable {
	private String alertCode;
	private String address;
	private String extraData;
	private Location location;
	private Date timestamp;
	private String alertTitle;

	public Alert() {

	}

	public String getAddress() {
		return address;
	}

	public String getAlertCode() {
		return alertCode;
	}

	public String getAlertTitle() {
		return alertTitle;
	}

	public String getExtraData() {
		// Null extra data reads as "--". Otherwise surrounding whitespace is trimmed, so the
		// returned value can differ from the stored one.
		return (extraData != null) ? extraData.trim() : "--";
	}

	public Location getLocation() {
		return location;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlertCode(String alertCode) {
		this.alertCode = alertCode;
	}

	public void setAlertTitle(String alertTitle) {

		// Codes match case-sensitively, and any unlisted code stores an empty title. A null code
		// makes the string switch throw NullPointerException before anything is assigned.
		switch (alertTitle) {

			case "SPEED":
				this.alertTitle = PhoneNumbers.Companion.getStringResource(R.string.app_speeding_title);
				break;

			case "GEO_ENTER":
				this.alertTitle = PhoneNumbers.Companion.getStringResource(R.string.app_geofence_enter_title);
				break;

			case "GEO_EXIT":
				this.alertTitle = PhoneNumbers.Companion.getStringResource(R.string.app_geofence_exit_title);
				break;

			case "EXT_PWR_LOW":
				this.alertTitle = PhoneNumbers.Companion.getStringResource(R.string.app_low_battery_title);
				break;

			default:
				this.alertTitle = "";
				break;
		}
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setTimestamp(String timestamp) {

		// The pattern expects milliseconds and a literal +0000 suffix. The zone is set to UTC
		// because the suffix is matched as text, not parsed as an offset.
		SimpleDateFormat serverTimestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH);
		serverTimestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		SimpleDateFormat alertTimestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH);
		alertTimestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		// On a parse error the stack trace is printed and timestamp keeps its previous value,
		// which is null on a new alert.
		try {
			this.timestamp = serverTimestampFormat.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (this.timestamp != null) {
			alertTimestampFormat.format(this.timestamp);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.alertCode);
		dest.writeString(this.address);
		dest.writeString(this.extraData);
		dest.writeString(this.alertTitle);
		dest.writeParcelable(this.location, flags);
	}

	public Alert(Parcel in) {
		this.alertCode = in.readString();
		this.address = in.readString();
		this.extraData = in.readString();
		this.alertTitle = in.readString();
		this.location = in.readParcelable(Location.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Alert> CREATOR = new Parcelable.Creator<Alert>() {
		@Override
		public Alert createFromParcel(Parcel source) {
			return new Alert(source);
		}

		@Override
		public Alert[] newArray(int size) {
			return new Alert[size];
		}
	};
}
