package vitals

//<editor-fold desc="class">
/**
 * Just a holder of some statistical values
 */
data class VitalInfo(
    val sampleCount: Int,
    val minValue: Double,
    val maxValue: Double,
    val meanValue: Double
) {
    /**
     * Min starts at MAX_VALUE and max at -MAX_VALUE, so the first sample replaces both.
     */
    companion object {
        /**
         * Starting point
         */
        val empty = VitalInfo(0, Double.MAX_VALUE, -Double.MAX_VALUE, 0.0)
    }
}
//</editor-fold>
