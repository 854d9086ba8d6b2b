/*
 * Turns chart x values into short weekday names counted back from today.
 */
package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Labels bar 1..7 of the last-week chart with its weekday; bar 7 is today. */
class DayLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Value 5 moves back two days. A fraction truncates, so 6.9 labels yesterday.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, value.toInt() - 7) }
        return SimpleDateFormat("EEE", Locale.getDefault()).format(day.time)
    }
}
