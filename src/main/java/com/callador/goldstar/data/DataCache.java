/*
 * Process-wide cache held in static fields behind singleton INSTANCE objects: two observable maps
 * plus a nested session store. The static block seeds both maps, so reads work before anything is
 * stored. clearCaches swaps in fresh maps and empties the session item list.
 */
package com.callador.goldstar.data;

import androidx.databinding.ObservableField;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DataCache {

    public static final DataCache INSTANCE = new DataCache();
    private static ObservableField mapLiveData = new ObservableField<>();
    private static ObservableField dataLiveData = new ObservableField<>();

    private DataCache() {
    }

    public final void clearCaches() {
        // Setting a new map object, rather than clearing the old one, makes ObservableField notify
        // observers, since set only fires when the reference changes.
        dataLiveData.set(new HashMap<>());
        if (mapLiveData != null) {
            mapLiveData.set(new HashMap<>());
        }
        SessionCache.INSTANCE.getItems().clear();
    }

    public final void resetValue(String key) {
        Map mMap;

        if (mapLiveData != null && (mMap = (HashMap) mapLiveData.get()) != null && key != null) {
            // Writes into the map in place, so mapLiveData observers are not notified; a null key
            // leaves the map unchanged.
            mMap.put(key, 0);
        }
    }

    public final ObservableField getDataLiveData() {
        return dataLiveData;
    }

    // Stored value rounded to one decimal place; 0.0 when missing or unreadable.
    public final double getDoubleValue(String key) {
        double d = 0.0;
        try {
            if (dataLiveData.get() != null) {
                Map mDataMap = (HashMap) dataLiveData.get();
                Double value = (mDataMap != null) ? (Double) mDataMap.get(key) : null;
                if (value == null) {
                    value = 0.0;
                }
                // English symbols keep '.' as the separator so parseDouble can read the text back;
                // for example, 3.14159 formats as "3.1", and 0.0 formats as ".0", which parses to
                // 0.0.
                String cellValue = new DecimalFormat("#.0", new DecimalFormatSymbols(new Locale("en"))).format(value);
                d = Double.parseDouble(cellValue);

            }
        } catch (Exception e) {

        }
        return d;
    }

    public final ObservableField getMapLiveData() {
        return mapLiveData;
    }

    static {
        dataLiveData.set(new HashMap<>());
        if (mapLiveData != null) {
            mapLiveData.set(new HashMap<>());
        }
    }


    public static final class SessionCache {

        public static final SessionCache INSTANCE = new SessionCache();
        /**
         * Shared static state: it stays 0 until setTimestamp is called, and clearCaches does not
         * reset it.
         */
        private static long timestamp;
        private static List items = new ArrayList();

        private SessionCache() {
        }

        public final List getItems() {
            return items;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        public final void setTimestamp(long timestamp) {
            SessionCache.timestamp = timestamp;
        }
    }
}
