package vitals

//<editor-fold desc="class">
class NoOpVitalSampler : VitalSampler {
    //<editor-fold desc="VitalSampler">
    override fun addListener(listener: VitalListener) {}

    /**
     * Values are discarded, and listeners added here are never notified.
     */
    override fun publish(value: Double) {}
    //</editor-fold>
}
//</editor-fold>
