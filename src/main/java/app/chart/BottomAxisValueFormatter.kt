/*
 * Turns a chart value into an hour label.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

/** Labels hour 0..23 of the daily chart as 12am, 1am, ... 11pm. */
class BottomAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Truncates, then wraps into 0..23, so 13.0 gives 1pm and 24 gives 12am.
        val hour = value.toInt().mod(24)
        return "${if (hour % 12 == 0) 12 else hour % 12}${if (hour < 12) "am" else "pm"}"
    }
}
