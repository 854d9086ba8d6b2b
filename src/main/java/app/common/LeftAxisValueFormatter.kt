/*
 * Rounds each axis value to one decimal in the default locale, so 3.14 shows as 3.1.
 */
package app.common

import com.github.mikephil.charting.formatter.ValueFormatter

/** Labels the miles axis of the daily chart with one decimal. */
class LeftAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = String.format("%.1f", value)
}
