// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// the data sets a chart shows and their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;

    public ChartData() {
        dataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public ChartData(List<T> sets) {
        dataSets = sets;
    }

    public List<T> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) n += set.getEntryCount();
        return n;
    }

    /**
     * Rescans every entry on each call, so entry edits show at once; MPAndroidChart caches the
     * range until notifyDataChanged.
     */
    private float extreme(boolean y, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = y ? e.getY() : e.getX();
                result = max ? Math.max(result, v) : Math.min(result, v);
            }
        return getEntryCount() == 0 ? 0f : result;
    }

    public float getXMin() { return extreme(false, false); }

    public float getXMax() { return extreme(false, true); }

    public float getYMin() { return extreme(true, false); }

    public float getYMax() { return extreme(true, true); }
}
