// Stand-in for the Google Maps SDK for Android (play-services-maps), written for this project:
// getMapAsync hands the fragment's map at once; the fragment's view is a MapView drawing it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {}

    /**
     * The callback runs at once, inside this call; the real fragment hands the map over later, on
     * the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) { callback.onMapReady(map); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), null, map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.view = null;
    }
}
