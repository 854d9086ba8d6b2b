/*
 * Reads this process's CPU time from /proc/self/stat, returning null when the file is missing,
 * unreadable or lacks a numeric 14th field, which the proc format defines as user-mode time in
 * clock ticks.
 */
package vitals

import files.canReadSafe
import files.existsSafe
import files.readTextSafe
import java.io.File

//<editor-fold desc="class">
class CpuTimeSource(
    private val statFile: File = procStatFile
) : ProcessMetricSource {
    companion object {
        private val procStatFile = File("/proc/self/stat")
    }

    //<editor-fold desc="ProcessMetricSource">
    override fun readVitalData(): Double? {
        return if (statFile.existsSafe()
            && statFile.canReadSafe()) {
            val stat = statFile.readTextSafe() ?: return null
            val split = stat.split(' ')
            split.getOrNull(13)?.toDoubleOrNull() // 14th number
        } else {
            null
        }
    }
    //</editor-fold>
}
//</editor-fold>
