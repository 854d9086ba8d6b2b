// Stand-in for the Google Places SDK for Android (com.google.android.libraries.places), written for this project.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
