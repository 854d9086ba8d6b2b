/*
 * Rounds axis values to the nearest whole number for labels, so 2.5 shows as 3.
 */
package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/** Labels a distance axis in whole miles. */
class DistanceLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.roundToInt().toString()
}
