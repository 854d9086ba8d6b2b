/*
 * Reads this process's resident set size from the VmRSS line of /proc/self/status, returning null
 * when the file cannot be read or no line fully matches.
 */
package vitals

import files.canReadSafe
import files.existsSafe
import files.readLinesSafe
import java.io.File

//<editor-fold desc="class">
class MemoryUsageSource(
    private val statusFile: File = procStatusFile
) : ProcessMetricSource {
    companion object {
        private val procStatusFile = File("/proc/self/status")
        private val vmRssPattern = "VmRSS:\\s+(\\d+) kB".toRegex()
    }

    //<editor-fold desc="ProcessMetricSource">
    override fun readVitalData(): Double? {
        if (!statusFile.existsSafe()
            || !statusFile.canReadSafe()) {
            return null
        }
        val kBytes = statusFile.readLinesSafe()
            ?.mapNotNull { vmRssPattern.matchEntire(it)?.groupValues?.getOrNull(1) }
            ?.firstOrNull()
            ?.toDoubleOrNull() ?: return null
        // Scales kilobytes by 1000, so a line "VmRSS:   5120 kB" yields 5120000.0.
        return 1000 * kBytes
    }
    //</editor-fold>
}
//</editor-fold>
