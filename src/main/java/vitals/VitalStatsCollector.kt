/*
 * Fans published values out to listeners and keeps, per listener, the count, minimum, maximum and
 * mean of every value that listener has received. A newly added listener starts from
 * VitalInfo.empty and, if a value was already published, gets it at once.
 */
package vitals

import kotlin.math.max
import kotlin.math.min

//<editor-fold desc="class">
class VitalStatsCollector : VitalSampler {
    private var lastValue: Double = Double.NaN
    private val listeners = LinkedHashMap<VitalListener, VitalInfo>()

    private fun notifyListener(listener: VitalListener, value: Double) {
        // Seeding min with MAX_VALUE and max with -MAX_VALUE makes the first sample both extremes.
        val last = listeners[listener] ?: VitalInfo.empty
        // running mean over all samples seen by this listener
        val updatedNumSamples = last.sampleCount + 1
        // Rebuilds the sum from count and mean: count 2, mean 3.0 and value 6.0 give sum 12.0 and
        // mean 4.0.
        val updatedSum = (last.sampleCount * last.meanValue) + value
        val updatedMean = updatedSum / updatedNumSamples
        val updatedInfo = VitalInfo(
            updatedNumSamples,
            min(value, last.minValue),
            max(value, last.maxValue),
            updatedMean
        )
        listener.onVitalChanged(updatedInfo)
        synchronized(listeners) {
            listeners[listener] = updatedInfo
        }
    }

    private fun notifyAllListeners(value: Double) {
        synchronized(listeners) {
            listeners.forEach { (listener, _) ->
                notifyListener(listener, value)
            }
        }
    }

    //<editor-fold desc="VitalSampler">
    override fun addListener(listener: VitalListener) {
        val latest = lastValue
        synchronized(listeners) {
            listeners[listener] = VitalInfo.empty
        }
        if (!latest.isNaN()) {
            notifyListener(listener, latest)
        }
    }

    override fun publish(value: Double) {
        lastValue = value
        notifyAllListeners(value)
    }
    //</editor-fold>
}
//</editor-fold>
