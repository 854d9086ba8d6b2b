// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), written for this project.
// The place travels in plain intent extras (EXTRA_NAME, EXTRA_ADDRESS, EXTRA_LAT, EXTRA_LNG), and an error status
// in EXTRA_STATUS, so a caller or a test hands one back as the activity result (e.g. on the intent IntentBuilder built).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_MODE = "places.mode", EXTRA_FIELDS = "places.fields";
    public static final String EXTRA_NAME = "places.name", EXTRA_ADDRESS = "places.address";
    public static final String EXTRA_LAT = "places.lat", EXTRA_LNG = "places.lng", EXTRA_STATUS = "places.status";

    private Autocomplete() {}

    /** The place in the intent's extras; its position is null unless both EXTRA_LAT and EXTRA_LNG are there. */
    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.hasExtra(EXTRA_LAT) && intent.hasExtra(EXTRA_LNG)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    /** The Status in EXTRA_STATUS, else an internal error. */
    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : Status.RESULT_INTERNAL_ERROR;
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) { this.mode = mode; this.fields = fields; }

        /** An intent for AutocompleteActivity carrying the mode and the asked fields' names. */
        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field f : fields) names.add(f.name());
            return new Intent(context, AutocompleteActivity.class).putExtra(EXTRA_MODE, mode.name()).putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
