// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// turns chart values into label text; subclasses override either method.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // 5f gives "5" here; MPAndroidChart returns String.valueOf, "5.0".
        if (value == Math.rint(value) && Math.abs(value) < 1e15f) return String.valueOf((long) value);
        return String.format(Locale.US, "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
