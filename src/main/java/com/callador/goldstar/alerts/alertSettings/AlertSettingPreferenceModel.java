/*
 * Holds one alert setting, made up of an event code, an alert type and its Preference, and carries
 * it between components as a Parcelable. Equality and hash code come from the preference alone, so
 * two models with the same preference but different event or alertType count as equal in sets and
 * maps.
 */
package com.callador.goldstar.alerts.alertSettings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.android.consumerapp.model.Preference;

@Keep
public class AlertSettingPreferenceModel implements Parcelable {
    public int event;
    public int alertType;
    public Preference preference;

    public AlertSettingPreferenceModel(int event, int alertType, Preference preference) {
        this.event = event;
        this.alertType = alertType;
        this.preference = preference;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AlertSettingPreferenceModel) {
            // Needs a non-null preference; a null one makes this and hashCode throw
            // NullPointerException.
            return preference.equals(((AlertSettingPreferenceModel)obj).preference);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return preference.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, which reads event, alertType, then
        // preference; changing one side without the other misreads the data.
        dest.writeInt(this.event);
        dest.writeInt(this.alertType);
        dest.writeParcelable(this.preference, flags);
    }

    protected AlertSettingPreferenceModel(Parcel in) {
        this.event = in.readInt();
        this.alertType = in.readInt();
        this.preference = in.readParcelable(Preference.class.getClassLoader());
    }

    public static final Creator<AlertSettingPreferenceModel> CREATOR = new Creator<AlertSettingPreferenceModel>() {
        @Override
        public AlertSettingPreferenceModel createFromParcel(Parcel source) {
            return new AlertSettingPreferenceModel(source);
        }

        @Override
        public AlertSettingPreferenceModel[] newArray(int size) {
            return new AlertSettingPreferenceModel[size];
        }
    };
}
