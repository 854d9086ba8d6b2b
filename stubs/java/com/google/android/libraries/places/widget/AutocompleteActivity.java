// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), written for this project:
// Google's search service is out of reach, so if started it just finishes with RESULT_CANCELED.
// A caller or test answers the started intent itself (see Autocomplete).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
